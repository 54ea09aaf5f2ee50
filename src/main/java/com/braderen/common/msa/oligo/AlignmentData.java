package com.braderen.common.msa.oligo;

/**
 * Checks an oligo window of one sequence of an alignment against the other sequences.
 */
public interface AlignmentData
{

	/**
	 * The row of the sequence with the given name, -1 when the alignment has none.
	 */
	int indexOfSeq(String theName);

	/**
	 * Whether the oligo from base theStart to base theEnd (0-based, inclusive, ungapped) of row
	 * theSeqIndex, whose ungapped length is theSeqLen, passes; theHook for a sense oligo.
	 */
	boolean verifyPrimer(int theSeqIndex, int theStart, int theEnd, int theSeqLen, boolean theHook);
}
