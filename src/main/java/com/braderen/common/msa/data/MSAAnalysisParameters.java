/*
 * Holds the settings of a search on an alignment as plain fields behind getter and setter pairs.
 * Setters store what they are given with no range check and no copy, so a list passed in is the
 * same list a getter later returns, and changes the caller makes to it show through. Defaults are
 * analysis type 1 and primer design on with option 1. Other numbers start at 0, flags at false,
 * and the lists and evaluation strings at null until set.
 */
package com.braderen.common.msa.data;

import java.io.Serializable;
import java.util.List;

/**
 * How a search on an alignment is run: the analysis type (1-7), which sequences form set A
 * (the targets) and set B, how many ambiguous and conserved bases an oligo may hold, whether
 * and how primers are designed, and how many alternative oligo sets to find.
 */
public class MSAAnalysisParameters
implements Serializable
{

	/**
	 * Starts at 1; setSelectedAnalysisType accepts any int, so keeping the value within the
	 * analysis types is up to the caller.
	 */
	private int itsSelectedAnalysisType = 1;
	private int itsMSAAlternateOligo;
	private boolean itsDesignPrimer = true;
	private int itsDesignPrimerOption = 1;
	private boolean itsDesignPrimerOnSeq;
	private boolean itsDegenerateDesign;
	private int itsAmbigousBasesAllowed;
	private int itsAmbBasesAllowedinPrimer;
	private int itsConservedBases;
	private int itsConservedBasesAllowedForPrimer;
	private int itsNoofMismatchAllowed;
	private boolean itsAvoidSharedProbes;
	/**
	 * Raw lists, so their elements come back as Object and callers must cast them; a list never
	 * set stays null through its getter.
	 */
	private List itsSeqsInSetAList;
	private List itsSeqsInSetBList;
	private List itsAlignedSeqInfoListA;
	private List itsAlignedSeqInfoListB;
	private String[] itsPPairEvalStr;

	public int getSelectedAnalysisType(){
		return itsSelectedAnalysisType;
	}

	public void setSelectedAnalysisType(int theSelectedAnalysisType){
		itsSelectedAnalysisType = theSelectedAnalysisType;
	}

	public int getMSAAlternateOligo(){
		return itsMSAAlternateOligo;
	}

	public void setMSAAlternateOligo(int theMSAAlternateOligo){
		itsMSAAlternateOligo = theMSAAlternateOligo;
	}

	/**
	 * Starts true, unlike the other flags, so a new instance designs primers unless told not to.
	 */
	public boolean isDesignPrimer(){
		return itsDesignPrimer;
	}

	public void setDesignPrimer(boolean theDesignPrimer){
		itsDesignPrimer = theDesignPrimer;
	}

	public int getDesignPrimerOption(){
		return itsDesignPrimerOption;
	}

	public void setDesignPrimerOption(int theDesignPrimerOption){
		itsDesignPrimerOption = theDesignPrimerOption;
	}

	public boolean isDesignPrimerOnSeq(){
		return itsDesignPrimerOnSeq;
	}

	public boolean isDegenerateDesign(){
		return itsDegenerateDesign;
	}

	public int getAmbigousBasesAllowed(){
		return itsAmbigousBasesAllowed;
	}

	public void setAmbigousBasesAllowed(int theAmbigousBasesAllowed){
		itsAmbigousBasesAllowed = theAmbigousBasesAllowed;
	}

	/**
	 * Derived from the count rather than stored: 0 gives false, 2 gives true, and a negative count
	 * also gives false.
	 */
	public boolean isAmbigousBasesAllowed(){
		return itsAmbigousBasesAllowed > 0;
	}

	public int getAmbBasesAllowedinPrimer(){
		return itsAmbBasesAllowedinPrimer;
	}

	public void setAmbBasesAllowedinPrimer(int theAmbBasesAllowedinPrimer){
		itsAmbBasesAllowedinPrimer = theAmbBasesAllowedinPrimer;
	}

	public int getConservedBases(){
		return itsConservedBases;
	}

	public void setConservedBases(int theConservedBases){
		itsConservedBases = theConservedBases;
	}

	public int getConservedBasesAllowedForPrimer(){
		return itsConservedBasesAllowedForPrimer;
	}

	public void setConservedBasesAllowedForPrimer(int theConservedBasesAllowedForPrimer){
		itsConservedBasesAllowedForPrimer = theConservedBasesAllowedForPrimer;
	}

	public int getNoofMismatchAllowed(){
		return itsNoofMismatchAllowed;
	}

	public void setNoofMismatchAllowed(int theNoofMismatchAllowed){
		itsNoofMismatchAllowed = theNoofMismatchAllowed;
	}

	public boolean isAvoidSharedProbes(){
		return itsAvoidSharedProbes;
	}

	public void setAvoidSharedProbes(boolean theAvoidSharedProbes){
		itsAvoidSharedProbes = theAvoidSharedProbes;
	}

	public List getSeqsInSetAList(){
		return itsSeqsInSetAList;
	}

	public void setSeqsInSetAList(List theSeqsInSetAList){
		itsSeqsInSetAList = theSeqsInSetAList;
	}

	public List getSeqsInSetBList(){
		return itsSeqsInSetBList;
	}

	public void setSeqsInSetBList(List theSeqsInSetBList){
		itsSeqsInSetBList = theSeqsInSetBList;
	}

	public List getAlignedSeqInfoListA(){
		return itsAlignedSeqInfoListA;
	}

	public void setAlignedSeqInfoListA(List theAlignedSeqInfoListA){
		itsAlignedSeqInfoListA = theAlignedSeqInfoListA;
	}

	public List getAlignedSeqInfoListB(){
		return itsAlignedSeqInfoListB;
	}

	public void setAlignedSeqInfoListB(List theAlignedSeqInfoListB){
		itsAlignedSeqInfoListB = theAlignedSeqInfoListB;
	}

	/**
	 * Returns the array itself, null when unset, so writing into it changes what later calls
	 * return.
	 */
	public String[] getPPairEvalStr(){
		return itsPPairEvalStr;
	}
}
