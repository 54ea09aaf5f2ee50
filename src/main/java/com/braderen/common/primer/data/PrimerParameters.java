/*
 * Adds product-length and search-location limits to the OligoParameters a primer search reads. It
 * follows the same pattern: a stored value with a setter and getter, plus fixed LR, UR and Default
 * getters for the dialogs. The product length fields start at their Default getters' values, 75
 * and 200, through field initialisers that run before any subclass constructor.
 */
package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.OligoParameters;

/**
 * Limits of a primer pair search. The search location says where on the sequence the primers
 * are sought (0 and 1 within getMaxBasesFromEnd bases, 2 around a SNP, 5 between the start and
 * end range); the product length range bounds the amplicon.
 */
public class PrimerParameters
extends OligoParameters
{

	/**
	 * These initialisers call instance methods during construction, so a subclass that overrides
	 * getMinProductLenDefault or getMaxProductLenDefault changes the starting values. An override
	 * that reads its own fields would see them still unset.
	 */
	private int itsMinProductLen = getMinProductLenDefault();
	private int itsMaxProductLen = getMaxProductLenDefault();
	private int itsSearchLocation;
	/**
	 * Starts at 1000 bases, a value with no Default getter.
	 */
	private int itsMaxBasesFromEnd = 1000;
	private boolean itsMaxBasesFromEndCheck;
	private int itsBPStartRange;
	private int itsBPEndRange;
	private boolean itsMultiplex;
	private boolean itsAvoidTemplateStruct;

	public int getMinProductLen(){
		return itsMinProductLen;
	}

	public void setMinProductLen(int theLength){
		itsMinProductLen = theLength;
	}

	public int getMinProductLenLR(){
		return 40;
	}

	public int getMinProductLenUR(){
		return 5000;
	}

	public int getMinProductLenDefault(){
		return 75;
	}

	public int getMaxProductLen(){
		return itsMaxProductLen;
	}

	public void setMaxProductLen(int theLength){
		itsMaxProductLen = theLength;
	}

	public int getMaxProductLenLR(){
		return 40;
	}

	public int getMaxProductLenUR(){
		return 5000;
	}

	public int getMaxProductLenDefault(){
		return 200;
	}

	public int getSearchLocation(){
		return itsSearchLocation;
	}

	public void setSearchLocation(int theLocation){
		itsSearchLocation = theLocation;
	}

	public int getMaxBasesFromEnd(){
		return itsMaxBasesFromEnd;
	}

	public void setMaxBasesFromEnd(int theBases){
		itsMaxBasesFromEnd = theBases;
	}

	public boolean isMaxBasesFromEndCheck(){
		return itsMaxBasesFromEndCheck;
	}

	public void setBPStartRange(int thePos){
		itsBPStartRange = thePos;
	}

	public void setBPEndRange(int thePos){
		itsBPEndRange = thePos;
	}

	public int getBPStartRange(){
		return itsBPStartRange;
	}

	public int getBPEndRange(){
		return itsBPEndRange;
	}

	public void setMultiplex(boolean theMultiplex){
		itsMultiplex = theMultiplex;
	}

	public boolean isAvoidTemplateStruct(){
		return itsAvoidTemplateStruct;
	}
}
