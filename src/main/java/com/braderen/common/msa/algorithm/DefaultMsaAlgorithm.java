package com.braderen.common.msa.algorithm;

/**
 * The algorithm of a search given no alignment groups: no sequence is known and every window
 * passes, so oligos are judged on their own sequence only.
 */
public class DefaultMsaAlgorithm
implements MsaAlgorithm
{

	/**
	 * No row is ever known, so every name gives -1.
	 */
	public int indexOf(String theName){
		return -1;
	}

	/**
	 * Every window passes, whatever its bounds or strand.
	 */
	public boolean verify(int theRow, int theFrom, int theTo, int theSeqLen, boolean theReverse){
		return true;
	}
}
