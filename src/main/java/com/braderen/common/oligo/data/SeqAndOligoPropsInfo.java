/*
 * Holds one sequence row of the evaluate-and-multiplex table: its accession number, its sequence
 * and feature numbers, whether it is picked for analysis, and status and message pairs for
 * analysis and multiplexing. It also holds raw lists of capture probe results, primer pairs and
 * cross dimers. Fields go through plain accessors; only compareTo has logic.
 */
package com.braderen.common.oligo.data;

import java.util.List;

/**
 * One sequence of the evaluate-and-multiplex table with its analysis and multiplex results.
 * Entries sort by sequence number, then feature number, the table's row order.
 */
public class SeqAndOligoPropsInfo
implements Comparable
{

	private String itsAccessionNo;
	private int itsSeqNo;
	private int itsFeatureNo;
	private boolean itsSelectedForAnalysis;
	private int itsAnalysisStatus;
	private String itsAnalysisMessage;
	private int itsMuxStatus;
	private String itsMuxMessage;
	/**
	 * Each list is stored and returned as the same object, untyped, so any change a caller makes
	 * through a getter changes this entry.
	 */
	private List itsCaptureProbeResultList;
	private List itsPrimerPairList;
	private List itsCrossDimerList;

	public String getAccessionNo(){
		return itsAccessionNo;
	}

	public void setAccessionNo(String theAccessionNo){
		itsAccessionNo = theAccessionNo;
	}

	public int getSeqNo(){
		return itsSeqNo;
	}

	public void setSeqNo(int theSeqNo){
		itsSeqNo = theSeqNo;
	}

	public int getFeatureNo(){
		return itsFeatureNo;
	}

	public void setFeatureNo(int theFeatureNo){
		itsFeatureNo = theFeatureNo;
	}

	public boolean isSelectedForAnalysis(){
		return itsSelectedForAnalysis;
	}

	public void setSelectedForAnalysis(boolean theSelectedForAnalysis){
		itsSelectedForAnalysis = theSelectedForAnalysis;
	}

	public int getAnalysisStatus(){
		return itsAnalysisStatus;
	}

	public void setAnalysisStatus(int theAnalysisStatus){
		itsAnalysisStatus = theAnalysisStatus;
	}

	public String getAnalysisMessage(){
		return itsAnalysisMessage;
	}

	public void setAnalysisMessage(String theAnalysisMessage){
		itsAnalysisMessage = theAnalysisMessage;
	}

	public int getMuxStatus(){
		return itsMuxStatus;
	}

	public void setMuxStatus(int theMuxStatus){
		itsMuxStatus = theMuxStatus;
	}

	public String getMuxMessage(){
		return itsMuxMessage;
	}

	public void setMuxMessage(String theMuxMessage){
		itsMuxMessage = theMuxMessage;
	}

	public List getCaptureProbeResultList(){
		return itsCaptureProbeResultList;
	}

	public void setCaptureProbeResultList(List theCaptureProbeResultList){
		itsCaptureProbeResultList = theCaptureProbeResultList;
	}

	public List getPrimerPairList(){
		return itsPrimerPairList;
	}

	public void setPrimerPairList(List thePrimerPairList){
		itsPrimerPairList = thePrimerPairList;
	}

	public List getCrossDimerList(){
		return itsCrossDimerList;
	}

	public void setCrossDimerList(List theCrossDimerList){
		itsCrossDimerList = theCrossDimerList;
	}

	public int compareTo(Object theObj){
		// The cast throws ClassCastException for any other type, and a null argument throws
		// NullPointerException at the field read.
		SeqAndOligoPropsInfo anInfo = (SeqAndOligoPropsInfo) theObj;
		// Integer.compare avoids the overflow a subtraction could hit. For example, seq 2 feature
		// 5 against seq 2 feature 3 falls through to the feature compare and gives a positive
		// result, so the first entry sorts after the second.
		if (itsSeqNo != anInfo.itsSeqNo) {
			return Integer.compare(itsSeqNo, anInfo.itsSeqNo);
		}
		return Integer.compare(itsFeatureNo, anInfo.itsFeatureNo);
	}
}
