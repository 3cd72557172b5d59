/*
 * Groups a resource's id, its file, external flag and latest version.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget;

public class ResourceInfo {

	public int             id;
	public ResourceFile    file;
	public boolean         external;
	public ResourceVersion latestVersion;

}
