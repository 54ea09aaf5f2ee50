package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.Oligo;

/**
 * A PCR primer: an oligo with the 3'-end properties primer tables show.
 */
public class Primer
extends Oligo
{

	private int itsGCClamp;
	private float its3EndDg;
	/**
	 * These bond counts are filled by OligoFactory.createPrimer from the same hairpin and dimer
	 * calculations that give the dG values.
	 */
	private int itsHPBondIntr;
	private int itsDimerBondIntr;
	private int itsDimerBond3End;

	/**
	 * G and C bases among the last five 3' bases.
	 */
	public int getGCClamp(){
		return itsGCClamp;
	}

	public void setGCClamp(int theGCClamp){
		itsGCClamp = theGCClamp;
	}

	/**
	 * Duplex dG of the five 3'-end bases with their complement.
	 */
	public float get3EndDg(){
		return its3EndDg;
	}

	public void set3EndDg(float theDg){
		its3EndDg = theDg;
	}

	public int getHPBondIntr(){
		return itsHPBondIntr;
	}

	public void setHPBondIntr(int theBonds){
		itsHPBondIntr = theBonds;
	}

	public int getDimerBondIntr(){
		return itsDimerBondIntr;
	}

	public void setDimerBondIntr(int theBonds){
		itsDimerBondIntr = theBonds;
	}

	public int getDimerBond3End(){
		return itsDimerBond3End;
	}

	public void setDimerBond3End(int theBonds){
		itsDimerBond3End = theBonds;
	}
}
