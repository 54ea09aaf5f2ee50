package com.braderen.common.general.data;

/**
 * The search status texts shown in the sequence table and stored with each sequence. Index 3
 * means nothing was found, 5 that the sequence belongs to the excluded set B, 12 that the
 * oligos were entered by the user, 21 that an oligo of an earlier selection was kept.
 */
public class SearchStatus
{

	public static final String[] LABELS = {
		"Not Searched", "Searching", "Complete", "Not Found", "Stopped", "Set B",
		"Error", "Selected", "Evaluated", "Not Evaluated", "Optimal", "Sub-optimal",
		"User Defined", "Multiplexed", "Failed in multiplexing", "Excluded", "Pending",
		"Designed", "Imported", "Not Aligned", "Aligned", "Previous Selection"
	};

	/**
	 * STATUS_LABELS and STATUSES are the same array as LABELS, not copies. OligoUtility reads
	 * indices 10 and 11, so order matters.
	 */
	public static final String[] STATUS_LABELS = LABELS;

	public static final String[] STATUSES = LABELS;
}
