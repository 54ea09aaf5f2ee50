/*
 * Holds a beacon's computed values as plain fields beside what it inherits from Probe. Setters
 * store values as given, with no checks.
 */
package com.braderen.common.beacon.data;

import com.braderen.common.probe.data.Probe;

import java.util.Set;
import java.util.TreeSet;

/**
 * A molecular beacon: the probe bases (getBases) closed by a stem; getBeaconSeq is the whole
 * beacon sequence. The structure texts show its folded form.
 */
public class Beacon
extends Probe
{

	private String itsBeaconSeq;
	/**
	 * BeaconStructureCalculator melts it with the probe length to get the beacon Tm, and
	 * BeaconValidator needs it non-empty.
	 */
	private String itsStem;
	private float itsBeaconTm;
	private float itsBeaconRating;
	private float itsCrossDimerDg;
	private String itsStructure;
	/**
	 * The beacon's fold, a blank line, then the probe's own fold.
	 */
	private String itsAllStructure;

	public String getBeaconSeq(){
		return itsBeaconSeq;
	}

	public void setBeaconSeq(String theSeq){
		itsBeaconSeq = theSeq;
	}

	public String getStem(){
		return itsStem;
	}

	public void setStem(String theStem){
		itsStem = theStem;
	}

	public float getBeaconTm(){
		return itsBeaconTm;
	}

	public void setBeaconTm(float theTm){
		itsBeaconTm = theTm;
	}

	public float getBeaconRating(){
		return itsBeaconRating;
	}

	public void setBeaconRating(float theRating){
		itsBeaconRating = theRating;
	}

	public float getCrossDimerDg(){
		return itsCrossDimerDg;
	}

	public void setCrossDimerDg(float theDg){
		itsCrossDimerDg = theDg;
	}

	public String getStructure(){
		return itsStructure;
	}

	public void setStructure(String theStructure){
		itsStructure = theStructure;
	}

	public String getAllStructure(){
		return itsAllStructure;
	}

	public void setAllStructure(String theStructure){
		itsAllStructure = theStructure;
	}

	/**
	 * Copies the indices into a TreeSet before passing them to Probe, so they are kept sorted and
	 * the caller's set is not shared. A null set throws NullPointerException.
	 */
	public void setPrimerIndexSet(Set theSet){
		super.setPrimerIndexSet(new TreeSet(theSet));
	}
}
