package com.braderen.common.sequence.data;

import com.braderen.common.general.data.BaseSequence;

/**
 * One record of the sequence module. The sequence number is 0 until the sequence module stores
 * the record and gives it the number of its row; the id and the serial number are that number.
 * A master sequence number or alignment number of 0 means the record has none.
 */
public class SeqRecord {

	private int itsSeqNo;
	private String itsAccNo;
	private String itsDefinition;
	private BaseSequence itsSequence;
	private int itsSeqType;
	/**
	 * 0 means no master sequence, as for the alignment number below.
	 */
	private int itsMasterSeqNo;
	private int itsAlignSeqNo;

	public SeqRecord() {
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	public void setSeqNo(int seqNo) {
		itsSeqNo = seqNo;
	}

	/**
	 * The id and the serial number follow the sequence number, so setSeqNo changes all three.
	 */
	public int getId() {
		return getSeqNo();
	}

	public int getSerialNo() {
		return getSeqNo();
	}

	public String getAccNo() {
		return itsAccNo;
	}

	public void setAccNo(String accNo) {
		itsAccNo = accNo;
	}

	public String getDefinition() {
		return itsDefinition;
	}

	public void setDefinition(String definition) {
		itsDefinition = definition;
	}

	public BaseSequence getSequence() {
		return itsSequence;
	}

	public void setSequence(BaseSequence sequence) {
		itsSequence = sequence;
	}

	public int getSeqType() {
		return itsSeqType;
	}

	public void setSeqType(int seqType) {
		itsSeqType = seqType;
	}

	public int getMasterSeqNo() {
		return itsMasterSeqNo;
	}

	public void setMasterSeqNo(int masterSeqNo) {
		itsMasterSeqNo = masterSeqNo;
	}

	public int getAlignSeqNo() {
		return itsAlignSeqNo;
	}

	public void setAlignSeqNo(int alignSeqNo) {
		itsAlignSeqNo = alignSeqNo;
	}
}
