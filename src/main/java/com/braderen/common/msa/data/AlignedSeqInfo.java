package com.braderen.common.msa.data;

/**
 * One sequence of an alignment: its name and its aligned bases, gaps included. The sequence
 * number is the sequence's row in the sequence module; a sequence read from a file has none (0).
 */
public class AlignedSeqInfo implements java.io.Serializable {

	private int itsSeqNo;
	private String itsSeqName;
	private String itsSeqBases;

	/**
	 * Number 0 marks a sequence that is not in the sequence module.
	 */
	public AlignedSeqInfo(String seqName, String seqBases) {
		this(0, seqName, seqBases);
	}

	public AlignedSeqInfo(int seqNo, String seqName, String seqBases) {
		itsSeqNo = seqNo;
		itsSeqName = seqName;
		itsSeqBases = seqBases;
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	public String getSeqName() {
		return itsSeqName;
	}

	public String getSeqBases() {
		return itsSeqBases;
	}

	/**
	 * Replaces the aligned bases; name and number stay.
	 */
	public void setSeqBases(String seqBases) {
		itsSeqBases = seqBases;
	}
}
