/*
 * Reports an update check's result: a newer version and link, or up to date.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget;

public interface UpdateCallback {

	void updateAvailable(String newVersion, String downloadUrl, boolean hasDirectDownload);

	void upToDate();

}
