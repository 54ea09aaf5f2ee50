package com.braderen.common.general.data;

/**
 * A sequence selected for a search on an alignment: the aligned sequence it stands for, the
 * number of its aligned set, and its share of the search's progress.
 */
public class SelectedSeqInfo
extends SeqInfo
{

	/**
	 * Null until setAlignedSeqName is called.
	 */
	private String itsAlignedSeqName;
	private int itsAlignedSetNo;
	/**
	 * No setter changes the weight, so it is always 1.
	 */
	private int itsProgressWeight = 1;

	public SelectedSeqInfo(int theSeqNo, String theSeqName, String theAccession){
		super(theSeqNo, theSeqName, theAccession);
	}

	public String getAlignedSeqName(){
		return itsAlignedSeqName;
	}

	public void setAlignedSeqName(String theName){
		itsAlignedSeqName = theName;
	}

	public int getAlignedSetNo(){
		return itsAlignedSetNo;
	}

	public void setAlignedSetNo(int theSetNo){
		itsAlignedSetNo = theSetNo;
	}

	public int getProgressWeight(){
		return itsProgressWeight;
	}
}
