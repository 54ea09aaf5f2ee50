package com.braderen.common.general.data;

/**
 * The outcome of evaluating oligos the user entered.
 */
public class EvaluationStatus
{

	/**
	 * These indices differ from SearchStatus.LABELS, where Optimal is 10.
	 */
	public static final String[] STATUS_TEXTS = {
		"Not Evaluated", "Sub-optimal", "Failed", "Optimal"
	};
}
