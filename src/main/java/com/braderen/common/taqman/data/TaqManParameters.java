/*
 * Holds the TaqMan probe limits. Each settable value starts at what its matching default getter
 * returns, read as the fields are initialised, and each setter stores its value as given. The LR
 * and UR getters return a fixed pair of numbers that holds each default. As an example with the
 * defaults 10 and 2, primers with a Tm of 60 C make the search seek a probe Tm of 70 C, accepting
 * 68 to 72 C.
 */
package com.braderen.common.taqman.data;

import com.braderen.common.oligo.data.OligoParameters;

/**
 * Limits of a TaqMan probe search. The probe Tm is sought getTqPrmTmDiff degrees above the
 * primers' Tm, give or take getTqPrmTmDiffTol. The multiplex dG limit bounds the cross dimers
 * between the oligos of one multiplex set.
 */
public class TaqManParameters
extends OligoParameters
{

	/**
	 * Starts at -6, inside the -20 to 0 span that getMultiplexDgLR and getMultiplexDgUR return.
	 */
	private float itsMultiplexDGlimit = getMultiplexDgDefault();
	/**
	 * Starts at 0, the low end of the 0 to 5 span of its LR and UR getters.
	 */
	private int itsNumMisMatchAllowed = getNumMisMatchAllowedDefault();
	/**
	 * The GC range starts at 30 to 80 percent. Each bound is set on its own and has its own 0 to
	 * 100 span, so nothing here keeps the minimum below the maximum.
	 */
	private float itsGCpercentageMin = getDefaultGCpercentageMin();
	private float itsGCpercentageMax = getDefaultGCpercentageMax();
	/**
	 * These three checks start switched on; only their setters turn them off.
	 */
	private boolean itsGCPerChecked = true;
	private boolean itsGCCheck = true;
	private boolean itsAvoidGBaseAt5End = true;
	/**
	 * The Tm offset starts at 10 and its tolerance at 2. No LR or UR getters are given for either.
	 */
	private float itsTqPrmTmDiff = getTqPrmTmDiffDefault();
	private float itsTqPrmTmDiffTol = getTqPrmTmDiffTolDefault();

	public int getMaxLengthDefault(){
		return 30;
	}

	public float getMultiplexDGlimit(){
		return itsMultiplexDGlimit;
	}

	public void setMultiplexDGlimit(float theDg){
		itsMultiplexDGlimit = theDg;
	}

	public float getMultiplexDgLR(){
		return -20f;
	}

	public float getMultiplexDgUR(){
		return 0f;
	}

	public float getMultiplexDgDefault(){
		return -6f;
	}

	public int getNumMisMatchAllowed(){
		return itsNumMisMatchAllowed;
	}

	public void setNumMisMatchAllowed(int theCount){
		itsNumMisMatchAllowed = theCount;
	}

	public int getNumMisMatchAllowedLR(){
		return 0;
	}

	public int getNumMisMatchAllowedUR(){
		return 5;
	}

	public int getNumMisMatchAllowedDefault(){
		return 0;
	}

	public float getGCpercentageMin(){
		return itsGCpercentageMin;
	}

	public void setGCpercentageMin(float thePer){
		itsGCpercentageMin = thePer;
	}

	public float getMinGCpercentageLR(){
		return 0f;
	}

	public float getMinGCpercentageUR(){
		return 100f;
	}

	public float getDefaultGCpercentageMin(){
		return 30f;
	}

	public float getGCpercentageMax(){
		return itsGCpercentageMax;
	}

	public void setGCpercentageMax(float thePer){
		itsGCpercentageMax = thePer;
	}

	public float getMaxGCpercentageLR(){
		return 0f;
	}

	public float getMaxGCpercentageUR(){
		return 100f;
	}

	public float getDefaultGCpercentageMax(){
		return 80f;
	}

	public boolean isGCPerChecked(){
		return itsGCPerChecked;
	}

	public void setGCPerChecked(boolean theChecked){
		itsGCPerChecked = theChecked;
	}

	/**
	 * Whether the probe must hold more C than G bases.
	 */
	public boolean isGCCheck(){
		return itsGCCheck;
	}

	public void setGCCheck(boolean theCheck){
		itsGCCheck = theCheck;
	}

	public boolean isAvoidGBaseAt5End(){
		return itsAvoidGBaseAt5End;
	}

	public void setAvoidGBaseAt5End(boolean theAvoid){
		itsAvoidGBaseAt5End = theAvoid;
	}

	public float getTqPrmTmDiff(){
		return itsTqPrmTmDiff;
	}

	public void setTqPrmTmDiff(float theDiff){
		itsTqPrmTmDiff = theDiff;
	}

	public float getTqPrmTmDiffDefault(){
		return 10f;
	}

	public float getTqPrmTmDiffTol(){
		return itsTqPrmTmDiffTol;
	}

	public void setTqPrmTmDiffTol(float theTol){
		itsTqPrmTmDiffTol = theTol;
	}

	public float getTqPrmTmDiffTolDefault(){
		return 2f;
	}
}
