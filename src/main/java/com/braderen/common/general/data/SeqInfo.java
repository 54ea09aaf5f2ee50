package com.braderen.common.general.data;

/**
 * A sequence selected in the main window: its number in the sequence module, name and accession,
 * and the table row it stands in.
 */
public class SeqInfo {

	private int itsSeqNo;
	private String itsSeqName;
	private String itsAccession;
	/**
	 * Row index, feature number and length start at 0.
	 */
	private int itsRowIndex;
	/**
	 * The feature number has no setter, so it stays 0, the whole sequence.
	 */
	private int itsFeatureNo;
	private int itsSeqLength;
	/**
	 * Starts empty, not null, and has no setter.
	 */
	private String itsSelectStatus = "";

	public SeqInfo(int seqNo, String seqName, String accession) {
		itsSeqNo = seqNo;
		itsSeqName = seqName;
		itsAccession = accession;
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	public String getSeqName() {
		return itsSeqName;
	}

	public String getAccession() {
		return itsAccession;
	}

	/**
	 * Gives the same value as getAccession.
	 */
	public String getAccessionNo() {
		return getAccession();
	}

	public int getRowIndex() {
		return itsRowIndex;
	}

	public void setRowIndex(int rowIndex) {
		itsRowIndex = rowIndex;
	}

	/** The feature of the sequence the selection stands for; 0 is the whole sequence. */
	public int getFeatureNo() {
		return itsFeatureNo;
	}

	public int getSeqLength() {
		return itsSeqLength;
	}

	public void setSeqLength(int seqLength) {
		itsSeqLength = seqLength;
	}

	public String getSelectStatus() {
		return itsSelectStatus;
	}
}
