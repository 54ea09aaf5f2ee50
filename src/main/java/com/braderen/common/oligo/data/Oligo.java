/*
 * Holds one oligo's bases, its place on a sequence and its computed properties as fields that a
 * caller fills through setters. No setter checks or derives anything, so each value is only as
 * right as what was stored. getTm reads the same field as getProbeTm, and clone gives a
 * field-by-field copy through Object.clone, which implementing Cloneable allows.
 */
package com.braderen.common.oligo.data;

import java.io.Serializable;

/**
 * An oligo on a sequence with the properties the result tables show. The values are set by
 * com.braderen.common.oligo.factory.OligoFactory, which computes them from the bases.
 * Positions are 1-based; dG values are in kcal/mol, Tm in degrees C.
 */
public class Oligo
implements Serializable, Cloneable
{

	/**
	 * The bases as given, with their case kept; OligoFactory computes every property from an
	 * upper-case copy of them.
	 */
	private String itsBases;
	private String itsSeqAccNo;
	private int itsType;
	private int itsStartPos;
	private int itsOriginalPos;
	/**
	 * OligoFactory sets this to the number of characters in the bases.
	 */
	private int itsLength;
	private int itsOligoStatus;
	private float itsProbeTm;
	private float itsRating;
	private float itsGCPer;
	/**
	 * The longest run of one base or one two-base repeat, as OligoFactory.runLength counts it;
	 * OligoParameters.keepsLimits rejects the oligo when this is above getMaxRunLen.
	 */
	private int itsRunLength;
	/**
	 * keepsLimits accepts the oligo only while each of these four dG values is at or above its
	 * limit, so a more negative value is the one that fails.
	 */
	private float itsHPDgIntr;
	private float itsHPDg3End;
	private float itsDimerDgIntr;
	private float itsDimerDg3End;

	public String getBases(){
		return itsBases;
	}

	public void setBases(String theBases){
		itsBases = theBases;
	}

	public String getSeqAccNo(){
		return itsSeqAccNo;
	}

	public void setSeqAccNo(String theSeqAccNo){
		itsSeqAccNo = theSeqAccNo;
	}

	/**
	 * 0 = sense (+ strand), 1 = antisense (- strand).
	 */
	public int getType(){
		return itsType;
	}

	public void setType(int theType){
		itsType = theType;
	}

	public int getstartPos(){
		return itsStartPos;
	}

	public void setStartPos(int theStartPos){
		itsStartPos = theStartPos;
	}

	public int getOriginalPos(){
		return itsOriginalPos;
	}

	public void setOriginalPos(int theOriginalPos){
		itsOriginalPos = theOriginalPos;
	}

	public int getLength(){
		return itsLength;
	}

	public void setLength(int theLength){
		itsLength = theLength;
	}

	/**
	 * 0 = designed, 1 = entered or evaluated by the user.
	 */
	public int getOligoStatus(){
		return itsOligoStatus;
	}

	public void setOligoStatus(int theOligoStatus){
		itsOligoStatus = theOligoStatus;
	}

	public float getProbeTm(){
		return itsProbeTm;
	}

	public void setProbeTm(float theTm){
		itsProbeTm = theTm;
	}

	/**
	 * getTm goes through getProbeTm rather than the field, so a subclass that overrides getProbeTm
	 * changes both.
	 */
	public float getTm(){
		return getProbeTm();
	}

	public float getRating(){
		return itsRating;
	}

	public void setRating(float theRating){
		itsRating = theRating;
	}

	public float getGCPer(){
		return itsGCPer;
	}

	public void setGCPer(float theGCPer){
		itsGCPer = theGCPer;
	}

	public int getRunLength(){
		return itsRunLength;
	}

	public void setRunLength(int theRunLength){
		itsRunLength = theRunLength;
	}

	public float getHPDgIntr(){
		return itsHPDgIntr;
	}

	public void setHPDgIntr(float theDg){
		itsHPDgIntr = theDg;
	}

	public float getHPDg3End(){
		return itsHPDg3End;
	}

	public void setHPDg3End(float theDg){
		itsHPDg3End = theDg;
	}

	public float getDimerDgIntr(){
		return itsDimerDgIntr;
	}

	public void setDimerDgIntr(float theDg){
		itsDimerDgIntr = theDg;
	}

	public float getDimerDg3End(){
		return itsDimerDg3End;
	}

	public void setDimerDg3End(float theDg){
		itsDimerDg3End = theDg;
	}

	/**
	 * A copy holding the same values.
	 */
	public Object clone(){
		// Object.clone creates an object of the runtime class, so cloning a Primer gives a Primer
		// with its own fields copied too. PrimerPair.getNewPrimer's cast depends on this, and the
		// catch cannot be reached while the class implements Cloneable.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
