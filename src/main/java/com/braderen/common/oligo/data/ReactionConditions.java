package com.braderen.common.oligo.data;

import java.io.Serializable;

/**
 * The reaction an oligo is used in: the oligo concentration (nM) and the monovalent salt,
 * magnesium and dNTP concentrations (mM). Tm and dG are computed for these conditions.
 */
public class ReactionConditions
implements Serializable
{

	/**
	 * The defaults are 250 nM oligo, 50 mM salt, 1.5 mM magnesium and 0.2 mM dNTP.
	 */
	private float itsOligoConc = 250f;
	private float itsSaltConc = 50f;
	private float itsMgConc = 1.5f;
	private float itsDNTPConc = 0.2f;

	public float getOligoConc(){
		return itsOligoConc;
	}

	/**
	 * No setter checks its value; a concentration is used as given.
	 */
	public void setOligoConc(float theConc){
		itsOligoConc = theConc;
	}

	public float getSaltConc(){
		return itsSaltConc;
	}

	public void setSaltConc(float theConc){
		itsSaltConc = theConc;
	}

	public float getMgConc(){
		return itsMgConc;
	}

	public void setMgConc(float theConc){
		itsMgConc = theConc;
	}

	public float getDNTPConc(){
		return itsDNTPConc;
	}

	public void setDNTPConc(float theConc){
		itsDNTPConc = theConc;
	}
}
