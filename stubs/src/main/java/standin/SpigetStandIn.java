// Stand-in for the Spiget web API on loopback: for one resource it answers resources/ID, .../versions/latest
// and .../download from the version name and jar file it is given, and 404 for anything else.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class SpigetStandIn {
	public static HttpServer start(int port, int resourceId, String versionName, File jar) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String resource = "/resources/" + resourceId;
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Object json = path.equals(resource)
					? Map.of("id", resourceId, "external", false, "file", Map.of("type", ".jar", "url", resource + "/download"))
					: path.equals(resource + "/versions/latest")
					? Map.of("id", versionName.hashCode() & Integer.MAX_VALUE, "name", versionName, "releaseDate", jar.lastModified() / 1000)
					: null;
			byte[] body = json != null ? new Gson().toJson(json).getBytes(StandardCharsets.UTF_8)
					: path.equals(resource + "/download") && jar.isFile() ? Files.readAllBytes(jar.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Arguments: PORT RESOURCE_ID VERSION_NAME JAR_FILE */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], new File(args[3]));
	}
}
