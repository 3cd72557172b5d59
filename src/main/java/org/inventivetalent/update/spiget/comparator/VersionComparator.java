/*
 * Decides whether one version string is newer than another; SEM_VER compares dot-separated integer
 * parts from the left and stops at the first difference.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.comparator;

public abstract class VersionComparator {

	/** Dotted numbers compared as numbers, so 1.10.0 is newer than 1.9.2; a missing part counts as 0. */
	public static final VersionComparator SEM_VER = new VersionComparator() {

		@Override
		public boolean isNewer(String currentVersion, String checkVersion) {
			String[] current = currentVersion.split("\\.");
			String[] check = checkVersion.split("\\.");
			for (int i = 0; i < Math.max(current.length, check.length); i++) {
				// Example: current 1.9.2, check 1.10.0: 1-1=0, then 10-9=1 > 0, so newer.
				int difference = part(check, i) - part(current, i);
				if (difference != 0)
					return difference > 0;
			}
			return false;
		}

	};

	public abstract boolean isNewer(String currentVersion, String checkVersion);

	private static int part(String[] parts, int i) {
		// A part that is not an integer throws NumberFormatException.
		return i < parts.length ? Integer.parseInt(parts[i]) : 0;
	}

}
