/*
 * Holds one resource version's id, name, release date and URL.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget;

public class ResourceVersion {

	public int    id;
	public String name;
	public long   releaseDate;
	public String url;

}
