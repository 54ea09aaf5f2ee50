package com.braderen.common.general.utility;

import com.braderen.common.general.data.SearchStatus;

/**
 * Oligo helpers of the searches: the status of a found oligo and the complementary strand.
 */
public class OligoUtility {

	/** The lowest rating (of 0 to 100) of an optimal oligo. */
	private static final float OPTIMAL_RATING = 80f;

	/**
	 * The search status of an oligo found with this rating: Optimal from 80, else Sub-optimal.
	 */
	public static String ratingStatus(float rating) {
		// 80 itself is Optimal and 79.9 Sub-optimal. The texts come from SearchStatus.LABELS by
		// index.
		return rating >= OPTIMAL_RATING ? SearchStatus.LABELS[10] : SearchStatus.LABELS[11];
	}

	/**
	 * The complementary strand read 5' to 3', that is the reverse complement.
	 */
	public static String complement(String bases) {
		return ClipboardFileUtility.reverseComplement(bases);
	}
}
