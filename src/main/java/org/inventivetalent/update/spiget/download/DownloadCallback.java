/*
 * Notified when a download finishes or fails with an exception.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.download;

public interface DownloadCallback {

	void finished();

	void error(Exception e);

}
