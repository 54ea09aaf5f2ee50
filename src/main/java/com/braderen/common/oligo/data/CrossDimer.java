package com.braderen.common.oligo.data;

/**
 * Two oligos that pair with each other, the dG of their best pairing and its drawing.
 * The key names the pair within a multiplex set.
 */
public class CrossDimer
{

	/**
	 * First and second only fix the order the pair is listed in; nothing here ties either one to
	 * sense or antisense.
	 */
	private CrossDimerOligo itsFirstOligo;
	private CrossDimerOligo itsSecondOligo;
	private String itsDimerStructure;
	/**
	 * In kcal/mol; the more negative the value, the stronger the pairing.
	 */
	private float itsDg;
	private String itsKey;

	public CrossDimerOligo getFirstOligo(){
		return itsFirstOligo;
	}

	public void setFirstOligo(CrossDimerOligo theFirstOligo){
		itsFirstOligo = theFirstOligo;
	}

	public CrossDimerOligo getSecondOligo(){
		return itsSecondOligo;
	}

	public void setSecondOligo(CrossDimerOligo theSecondOligo){
		itsSecondOligo = theSecondOligo;
	}

	public String getDimerStructure(){
		return itsDimerStructure;
	}

	public void setDimerStructure(String theDimerStructure){
		itsDimerStructure = theDimerStructure;
	}

	public float getDg(){
		return itsDg;
	}

	public void setDg(float theDg){
		itsDg = theDg;
	}

	public String getKey(){
		return itsKey;
	}

	public void setKey(String theKey){
		itsKey = theKey;
	}
}
