package com.braderen.common.beacon.validation;

import com.braderen.common.beacon.data.Beacon;

/**
 * Tells whether a beacon folds as designed.
 */
public class BeaconValidator
{

	/**
	 * True when the beacon's structure (the drawing of its best hairpin) is a stem-loop closed by
	 * its stem: the stem's bases pair from the beacon's 5' end on with the other arm, so the
	 * probe stays in the loop. A beacon whose best fold pairs elsewhere is not valid.
	 */
	public static boolean isValidBeacon(Beacon theBeacon){
		String aStem = theBeacon.getStem();
		String aStructure = theBeacon.getStructure();
		if (aStem == null || aStem.length() == 0 || aStructure == null) {
			return false;
		}
		// A drawn hairpin has three lines. An empty structure, where nothing folds, splits into
		// one line and fails.
		String[] aLines = aStructure.split("\n");
		// Bars right after the margin mean the stem starts at the first base. Case is ignored.
		return aLines.length == 3 && aLines[0].toUpperCase().startsWith(("5' " + aStem).toUpperCase())
				&& aLines[1].startsWith("   " + "|".repeat(aStem.length()));
	}
}
