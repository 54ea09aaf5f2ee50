package com.braderen.msa.data;

/**
 * The search status of one sequence of an alignment (its master sequence) for one kind of
 * oligo (the analysis type, 4 for capture probes): the status (8 searched, 9 in set B) and the
 * kind of result found.
 */
public class MsaData
{

	/**
	 * Every field starts at 0, and each setter stores its argument as given with no range check.
	 */
	private int itsSeqNo;
	private int itsMasterSeqNo;
	private int itsStatus;
	private int itsAnalysisType;
	private int itsResultType;

	public int getSeqNo(){
		return itsSeqNo;
	}

	public void setSeqNo(int theSeqNo){
		itsSeqNo = theSeqNo;
	}

	/**
	 * The master sequence number is kept separately from itsSeqNo. Setting one never changes the
	 * other.
	 */
	public int getMasterSeqNo(){
		return itsMasterSeqNo;
	}

	public void setMasterSeqNo(int theSeqNo){
		itsMasterSeqNo = theSeqNo;
	}

	public int getStatus(){
		return itsStatus;
	}

	public void setStatus(int theStatus){
		itsStatus = theStatus;
	}

	public int getAnalysisType(){
		return itsAnalysisType;
	}

	public void setAnalysisType(int theType){
		itsAnalysisType = theType;
	}

	public int getResultType(){
		return itsResultType;
	}

	public void setResultType(int theType){
		itsResultType = theType;
	}
}
