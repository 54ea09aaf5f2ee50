package com.braderen.pp.captureprobe.data;

import com.braderen.common.probe.data.Probe;

/**
 * A capture probe found on a sequence: a probe with the sequence and the sets it belongs to,
 * its probe type (0 capture, 1 wild, 2 mutant), its rating text and the primer pair chosen to
 * amplify its template.
 */
public class CaptureProbe
extends Probe
{

	private int itsSeqNo;
	/**
	 * Starts at -1, unlike the other numbers, which start at 0.
	 */
	private int itsMasterSeqNo = -1;
	private int itsSetNo;
	private int itsMasterSetNo;
	private int itsAlignedSetNo;
	private int itsProbeType;
	private int itsSelectedPrimer;
	/**
	 * Empty, not null, until a status is set.
	 */
	private String itsStatus = "";

	public CaptureProbe(){
	}

	/**
	 * A capture probe holding the values of theProbe.
	 */
	public CaptureProbe(Probe theProbe){
		setBases(theProbe.getBases());
		setSeqAccNo(theProbe.getSeqAccNo());
		setType(theProbe.getType());
		setStartPos(theProbe.getstartPos());
		setOriginalPos(theProbe.getOriginalPos());
		setLength(theProbe.getLength());
		setOligoStatus(theProbe.getOligoStatus());
		setProbeTm(theProbe.getProbeTm());
		setRating(theProbe.getRating());
		setGCPer(theProbe.getGCPer());
		setRunLength(theProbe.getRunLength());
		setHPDgIntr(theProbe.getHPDgIntr());
		setHPDg3End(theProbe.getHPDg3End());
		setDimerDgIntr(theProbe.getDimerDgIntr());
		setDimerDg3End(theProbe.getDimerDg3End());
	}

	public int getSeqNo(){
		return itsSeqNo;
	}

	public void setSeqNo(int theSeqNo){
		itsSeqNo = theSeqNo;
	}

	public void setMasterSeqNo(int theSeqNo){
		itsMasterSeqNo = theSeqNo;
	}

	public int getSetNo(){
		return itsSetNo;
	}

	public int getMasterSetNo(){
		return itsMasterSetNo;
	}

	public void setMasterSetNo(int theSetNo){
		itsMasterSetNo = theSetNo;
	}

	public void setAlignedSetNo(int theSetNo){
		itsAlignedSetNo = theSetNo;
	}

	public int getProbeType(){
		return itsProbeType;
	}

	public void setProbeType(int theType){
		itsProbeType = theType;
	}

	/**
	 * Index of the chosen pair in the probe's primer pair list.
	 */
	public int getSelectedPrimer(){
		// 0 until set, which is the first pair of the list.
		return itsSelectedPrimer;
	}

	public void setSelectedPrimer(int theIndex){
		itsSelectedPrimer = theIndex;
	}

	public String getStatus(){
		return itsStatus;
	}

	public void setStatus(String theStatus){
		itsStatus = theStatus;
	}
}
