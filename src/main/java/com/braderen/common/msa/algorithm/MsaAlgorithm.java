package com.braderen.common.msa.algorithm;

/**
 * Checks an oligo window of one sequence of an alignment against the other sequences.
 */
public interface MsaAlgorithm
{

	/**
	 * The row of the sequence with the given name, -1 when the alignment has none.
	 */
	int indexOf(String theName);

	/**
	 * Whether the oligo from base theFrom to base theTo (0-based, inclusive, ungapped) of row
	 * theRow, whose ungapped length is theSeqLen, passes; theReverse for an antisense oligo.
	 */
	boolean verify(int theRow, int theFrom, int theTo, int theSeqLen, boolean theReverse);
}
