package com.braderen.common.beacon.data;

import com.braderen.common.oligo.data.OligoParameters;

/**
 * Limits of a molecular beacon search. The beacon (stem) Tm is sought getIdealBeaconTm
 * degrees above the primers' optimal annealing temperature, give or take
 * getBeaconTmTolerance.
 */
public class BeaconParameters
extends OligoParameters
{

	/**
	 * Initialisers call overridable defaults, so a subclass override sets the start value here (0
	 * in MSABeaconParameters); the override must not read subclass fields, which are not yet set.
	 */
	private float itsIdealBeaconTm = getIdealTmDefault();
	private float itsBeaconTmTolerance = getTmTolrenceDefault();
	private String itsEMailAdd = "";

	public int getMaxLengthDefault(){
		return 30;
	}

	public float getIdealBeaconTm(){
		return itsIdealBeaconTm;
	}

	public void setIdealBeaconTm(float theTm){
		itsIdealBeaconTm = theTm;
	}

	/**
	 * The ideal beacon Tm setting is bounded by 0 and 20, around the default 8.
	 */
	public float getIdealTmLR(){
		return 0f;
	}

	public float getIdealTmUR(){
		return 20f;
	}

	public float getIdealTmDefault(){
		return 8f;
	}

	public float getBeaconTmTolerance(){
		return itsBeaconTmTolerance;
	}

	public void setBeaconTmTolerance(float theTol){
		itsBeaconTmTolerance = theTol;
	}

	public float getTmTolrenceLR(){
		return 0f;
	}

	public float getTmTolrenceUR(){
		return 10f;
	}

	public float getTmTolrenceDefault(){
		return 2f;
	}

	public String getEMailAdd(){
		return itsEMailAdd;
	}

	public void setEMailAdd(String theEMailAdd){
		itsEMailAdd = theEMailAdd;
	}
}
