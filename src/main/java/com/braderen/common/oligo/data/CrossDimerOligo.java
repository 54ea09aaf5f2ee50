/*
 * A plain holder for one oligo of a cross dimer: the accession number of its sequence, its bases,
 * its strand flag and its probe type. Each value is stored and read through a matching setter and
 * getter, with no checks.
 */
package com.braderen.common.oligo.data;

/**
 * One oligo of a cross dimer, as the multiplex view lists it.
 */
public class CrossDimerOligo
{

	private String itsAccessionNo;
	private String itsBases;
	private boolean itsSense;
	private String itsProbeType;

	public String getAccessionNo(){
		return itsAccessionNo;
	}

	public void setAccessionNo(String theAccessionNo){
		itsAccessionNo = theAccessionNo;
	}

	public String getBases(){
		return itsBases;
	}

	public void setBases(String theBases){
		itsBases = theBases;
	}

	public boolean isSense(){
		return itsSense;
	}

	public void setSense(boolean theSense){
		itsSense = theSense;
	}

	public String getProbeType(){
		return itsProbeType;
	}

	public void setProbeType(String theProbeType){
		itsProbeType = theProbeType;
	}
}
