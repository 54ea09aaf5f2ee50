package com.braderen.common.oligo.data;

import java.io.Serializable;

/**
 * Limits an oligo search applies to every kind of oligo: length, hairpin and self-dimer dG
 * (kcal/mol; an oligo passes when its dG is above the limit), the longest run of one base,
 * and how many alternative oligos to keep. The LR/UR getters give the range the parameter
 * dialogs accept, the Default getters the value a new set starts with.
 */
public class OligoParameters
implements Serializable
{

	private int itsMinLength;
	private int itsMaxLength;
	private float itsHairpinInternalDG = getHPDGIntrDefault();
	private float itsHairpin3EndDG = getHPDGIntrDefault();
	private float itsSelfDimerInternalDG = getDimerDGIntrDefault();
	private float itsSelfDimerDG3EndDG = getDimerDGIntrDefault();
	private int itsMaxRunLen = getMaxRunLenDefault();
	private boolean itsAvoidCHomology;
	private int itsAlternateOligoCount = getAltOligoCountDefault();

	public OligoParameters(){
		itsMinLength = getMinLengthDefault();
		itsMaxLength = getMaxLengthDefault();
	}

	public int getMinLength(){
		return itsMinLength;
	}

	public void setMinLength(int theLength){
		itsMinLength = theLength;
	}

	public int getMinLengthLR(){
		return 10;
	}

	public int getMinLengthUR(){
		return 40;
	}

	public int getMinLengthDefault(){
		return 18;
	}

	public int getMaxLength(){
		return itsMaxLength;
	}

	public void setMaxLength(int theLength){
		itsMaxLength = theLength;
	}

	public int getMaxLengthLR(){
		return 10;
	}

	public int getMaxLengthUR(){
		return 40;
	}

	public int getMaxLengthDefault(){
		return 24;
	}

	public float getHairpinInternalDG(){
		return itsHairpinInternalDG;
	}

	public void setHairpinInternalDG(float theDg){
		itsHairpinInternalDG = theDg;
	}

	public void setHairpin3EndDG(float theDg){
		itsHairpin3EndDG = theDg;
	}

	public float getHPDGIntrLR(){
		return -20f;
	}

	public float getHPDGIntrUR(){
		return 0f;
	}

	public float getHPDGIntrDefault(){
		return -3f;
	}

	public float getSelfDimerInternalDG(){
		return itsSelfDimerInternalDG;
	}

	public void setSelfDimerInternalDG(float theDg){
		itsSelfDimerInternalDG = theDg;
	}

	public void setSelfDimerDG3EndDG(float theDg){
		itsSelfDimerDG3EndDG = theDg;
	}

	public float getDimerDGIntrLR(){
		return -20f;
	}

	public float getDimerDGIntrUR(){
		return 0f;
	}

	public float getDimerDGIntrDefault(){
		return -6f;
	}

	public int getMaxRunLen(){
		return itsMaxRunLen;
	}

	public void setMaxRunLen(int theRunLen){
		itsMaxRunLen = theRunLen;
	}

	public int getMaxRunLenLR(){
		return 1;
	}

	public int getMaxRunLenUR(){
		return 10;
	}

	public int getMaxRunLenDefault(){
		return 4;
	}

	public boolean isAvoidCHomology(){
		return itsAvoidCHomology;
	}

	public void setAvoidCHomology(boolean theAvoid){
		itsAvoidCHomology = theAvoid;
	}

	public int getAlternateOligoCount(){
		return itsAlternateOligoCount;
	}

	public void setAlternateOligoCount(int theCount){
		itsAlternateOligoCount = theCount;
	}

	public int getAltOligoCountDefault(){
		return 10;
	}

	/**
	 * Whether the oligo keeps these limits: hairpin and self-dimer dG, internal and at the 3'
	 * end, not below their limits, no longer run than allowed.
	 */
	public boolean keepsLimits(Oligo theOligo){
		return theOligo.getHPDgIntr() >= getHairpinInternalDG()
				&& theOligo.getHPDg3End() >= getHairpin3EndDG()
				&& theOligo.getDimerDgIntr() >= getSelfDimerInternalDG()
				&& theOligo.getDimerDg3End() >= getSelfDimer3EndDG()
				&& theOligo.getRunLength() <= getMaxRunLen();
	}

	public int getAltOligoCountLR(){
		return 0;
	}

	public int getAltOligoCountUR(){
		return 100;
	}

	public float getHairpin3EndDG(){
		return itsHairpin3EndDG;
	}

	public float getHPDG3EndLR(){
		return getHPDGIntrLR();
	}

	public float getHPDG3EndUR(){
		return getHPDGIntrUR();
	}

	public float getHPDG3EndDefault(){
		return getHPDGIntrDefault();
	}

	public float getSelfDimer3EndDG(){
		return itsSelfDimerDG3EndDG;
	}

	public float getDimerDG3EndLR(){
		return getDimerDGIntrLR();
	}

	public float getDimerDG3EndUR(){
		return getDimerDGIntrUR();
	}

	public float getDimerDG3EndDefault(){
		return getDimerDGIntrDefault();
	}
}
