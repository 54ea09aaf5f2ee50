/*
 * Keeps the user's primer targets and tolerances. Each has a low and high range bound and a
 * default from paired getters, and the setters do not check those ranges.
 */
package com.braderen.common.beacon.data;

import com.braderen.common.primer.data.PrimerParameters;

/**
 * Limits of the primers of a beacon assay. The primers are sought for a target Tm or, when
 * getOptimizeTm is false, for a target annealing temperature (Ta), each give or take its
 * tolerance.
 */
public class MSABeaconPrimerParameters
extends PrimerParameters
{

	/**
	 * Fields start from overridable default getters, so a subclass overriding a default also
	 * changes the starting value.
	 */
	private float itsIdealTa = getIdealTaDefault();
	private float itsIdealTm = getIdealTmDefault();
	private float itsTaTolrence = getDefaultTaTolrence();
	private float itsTmTolerance = getTmToleranceDefault();
	/**
	 * True by default, so the Tm target of 60 ± 2 applies unless this is switched off for the Ta
	 * target of 55 ± 3.
	 */
	private boolean itsOptimizeTm = getDefaultOptimizeTm();
	private boolean itsEntireSeq = true;

	public float getIdealTa(){
		return itsIdealTa;
	}

	public void setIdealTa(float theTa){
		itsIdealTa = theTa;
	}

	/**
	 * The LR and UR getters give the lowest and highest value a field may take, for example 30 to
	 * 80 for Ta around its default of 55.
	 */
	public float getIdealTaLR(){
		return 30f;
	}

	public float getIdealTaUR(){
		return 80f;
	}

	public float getIdealTaDefault(){
		return 55f;
	}

	public float getIdealTm(){
		return itsIdealTm;
	}

	public void setIdealTm(float theTm){
		itsIdealTm = theTm;
	}

	public float getIdealTmLR(){
		return 30f;
	}

	public float getIdealTmUR(){
		return 80f;
	}

	public float getIdealTmDefault(){
		return 60f;
	}

	public float getTaTolrence(){
		return itsTaTolrence;
	}

	public void setTaTolrence(float theTol){
		itsTaTolrence = theTol;
	}

	/**
	 * The Ta tolerance may range from 0 to 10, starting at 3.
	 */
	public float getTaTolrenceLR(){
		return 0f;
	}

	public float getTaTolrenceUR(){
		return 10f;
	}

	public float getDefaultTaTolrence(){
		return 3f;
	}

	public float getTmTolerance(){
		return itsTmTolerance;
	}

	public void setTmTolerance(float theTol){
		itsTmTolerance = theTol;
	}

	public float getTmToleranceLR(){
		return 0f;
	}

	public float getTmToleranceUR(){
		return 10f;
	}

	public float getTmToleranceDefault(){
		return 2f;
	}

	public boolean getOptimizeTm(){
		return itsOptimizeTm;
	}

	public void setOptimizeTm(boolean theOptimize){
		itsOptimizeTm = theOptimize;
	}

	public boolean getDefaultOptimizeTm(){
		return true;
	}

	public void setEntireSeq(boolean theEntire){
		itsEntireSeq = theEntire;
	}
}
