/*
 * Carries one sequence's search outcome from the search that fills it to the code that reads it.
 * It holds the probes and primer pairs found, in two raw lists, a reason text for when nothing was
 * found, and status values, all through plain setters and getters.
 */
package com.braderen.common.oligo.data;

import java.util.List;

/**
 * The search result for one sequence: the probes and primer pairs found, or why none was.
 * The search status is set by the search that fills the entry.
 */
public class OligoResultEntry
{

	private int itsSeqNo;
	private String itsSeqName;
	private String itsNotFoundReason;
	private int itsAlignedSetNo;
	/**
	 * These lists have no element type, so what they hold is fixed by the code that sets them. The
	 * getters return the same list objects, so a change made through a getter shows in this entry.
	 */
	private List itsProbeResults;
	private List itsPrimerPairs;
	private int itsSearchStatus;
	private boolean itsMultiplexed;
	private int itsAnalysisType;

	public int getSeqNo(){
		return itsSeqNo;
	}

	public void setSeqNo(int theSeqNo){
		itsSeqNo = theSeqNo;
	}

	public String getSeqName(){
		return itsSeqName;
	}

	public void setSeqName(String theSeqName){
		itsSeqName = theSeqName;
	}

	public String getNotFoundReason(){
		return itsNotFoundReason;
	}

	public void setNotFoundReason(String theNotFoundReason){
		itsNotFoundReason = theNotFoundReason;
	}

	public int getAlignedSetNo(){
		return itsAlignedSetNo;
	}

	public void setAlignedSetNo(int theAlignedSetNo){
		itsAlignedSetNo = theAlignedSetNo;
	}

	public List getProbeResults(){
		return itsProbeResults;
	}

	public void setProbeResults(List theProbeResults){
		itsProbeResults = theProbeResults;
	}

	public List getPrimerPairs(){
		return itsPrimerPairs;
	}

	public void setPrimerPairs(List thePrimerPairs){
		itsPrimerPairs = thePrimerPairs;
	}

	public int getSearchStatus(){
		return itsSearchStatus;
	}

	public void setSearchStatus(int theSearchStatus){
		itsSearchStatus = theSearchStatus;
	}

	public void setMultiplexed(boolean theMultiplexed){
		itsMultiplexed = theMultiplexed;
	}

	public void setAnalysisType(int theAnalysisType){
		itsAnalysisType = theAnalysisType;
	}
}
