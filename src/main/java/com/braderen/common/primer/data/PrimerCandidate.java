package com.braderen.common.primer.data;

/**
 * A primer site found on a sequence before its properties are worked out: the bases, the
 * 1-based start and the length, and whether it is a sense or an antisense primer.
 */
public class PrimerCandidate
{

	public static final int SENSE = 0;
	public static final int ANTISENSE = 1;

	private String itsBases;
	private int itsStartPos;
	private int itsLength;
	/**
	 * This should be SENSE or ANTISENSE, the same 0/1 coding as Oligo's type, but no value is
	 * checked.
	 */
	private int itsType;

	/**
	 * theLength is stored apart from theBases and is not checked against their length.
	 */
	public PrimerCandidate(String theBases, int theStartPos, int theLength, int theType){
		itsBases = theBases;
		itsStartPos = theStartPos;
		itsLength = theLength;
		itsType = theType;
	}

	public String getBases(){
		return itsBases;
	}

	public int getStartPos(){
		return itsStartPos;
	}

	public int getLength(){
		return itsLength;
	}
}
