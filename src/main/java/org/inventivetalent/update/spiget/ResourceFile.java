/*
 * Holds a resource file's type, size with unit, and URL.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget;

public class ResourceFile {

	public String type;
	public int    size;
	public String sizeUnit;
	public String url;

}
