package com.braderen.common.general.utility;

/**
 * Oligo helpers of the searches: the rating class of an oligo and the complementary strand.
 */
public class OligoUtility {

	/**
	 * The rating class of a rating from 0 to 100: Excellent from 90, Good from 75, Fair from 50,
	 * else Poor.
	 */
	public static String ratingStatus(float rating) {
		if (rating >= 90) {
			return "Excellent";
		}
		if (rating >= 75) {
			return "Good";
		}
		if (rating >= 50) {
			return "Fair";
		}
		return "Poor";
	}

	/**
	 * The complementary strand read 5' to 3', that is the reverse complement.
	 */
	public static String complement(String bases) {
		return ClipboardFileUtility.reverseComplement(bases);
	}
}
