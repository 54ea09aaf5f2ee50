package com.braderen.common.beacon.data;

/**
 * Limits of a beacon search on an alignment. The probe Tm is sought getIdealProbeTm degrees
 * above the primers' optimal annealing temperature, give or take getProbeTmTolerance. The
 * stem sequences are the 5' arms of the 5, 6 and 7 base stems; the 3' arm is their reverse
 * complement. The file this set is stored in also carries the registration details the panel
 * writes into it.
 */
public class MSABeaconParameters
extends BeaconParameters
{

	/**
	 * These initialisers run after the superclass's, whose ideal beacon Tm has already taken this
	 * class's default of 0.
	 */
	private float itsIdealProbeTm = getIdealTmBeaconProbeDefault();
	private float itsProbeTmTolerance = getProbeTmTolrenceDefault();
	/**
	 * Each longer stem adds one base to the shorter: CGCGA, CGCGAT, CGCGATC. The 3' arm of CGCGA
	 * is TCGCG.
	 */
	private String itsStemSeq5 = "CGCGA";
	private String itsStemSeq6 = "CGCGAT";
	private String itsStemSeq7 = "CGCGATC";
	private float itsCrossDimerDGlimit = getCrossDimerDgDefault();
	private boolean itsBestProbeSearch;
	private int itsNumNonOverlapProbes;
	private boolean itsImportPrimers;
	private String itsRegNo;
	private String itsBatchNo;
	private int itsActivationType;
	private int itsRegistrationType;
	private String itsStudentEMailAdd;
	private String itsMachineID;

	public float getIdealProbeTm(){
		return itsIdealProbeTm;
	}

	public void setIdealProbeTm(float theTm){
		itsIdealProbeTm = theTm;
	}

	public float getIdealTmBeaconProbeLR(){
		return 0f;
	}

	public float getIdealTmBeaconProbeUR(){
		return 20f;
	}

	public float getIdealTmBeaconProbeDefault(){
		return 8f;
	}

	public float getProbeTmTolerance(){
		return itsProbeTmTolerance;
	}

	public void setProbeTmTolerance(float theTol){
		itsProbeTmTolerance = theTol;
	}

	public float getProbeTmTolrenceLR(){
		return 0f;
	}

	public float getProbeTmTolrenceUR(){
		return 10f;
	}

	public float getProbeTmTolrenceDefault(){
		return 2f;
	}

	public String getStemSeq5(){
		return itsStemSeq5;
	}

	public void setStemSeq5(String theStem){
		itsStemSeq5 = theStem;
	}

	public String getStemSeq6(){
		return itsStemSeq6;
	}

	public void setStemSeq6(String theStem){
		itsStemSeq6 = theStem;
	}

	public String getStemSeq7(){
		return itsStemSeq7;
	}

	public void setStemSeq7(String theStem){
		itsStemSeq7 = theStem;
	}

	/**
	 * The beacon Tm sought above the optimal annealing temperature: 0, the low end of its range,
	 * since the stems of 5 to 7 bases close a probe loop at about that temperature (the 7 base
	 * default stem at TaOpt - 2 to + 2 on loops of 18 to 30 bases), so the default stems reach it.
	 */
	public float getIdealTmDefault(){
		return 0f;
	}

	public float getCrossDimerDGlimit(){
		return itsCrossDimerDGlimit;
	}

	public void setCrossDimerDGlimit(float theDg){
		itsCrossDimerDGlimit = theDg;
	}

	/**
	 * The cross-dimer dG limit is bounded by -20 and 0, with default -6.
	 */
	public float getCrossDimerDgLR(){
		return -20f;
	}

	public float getCrossDimerDgUR(){
		return 0f;
	}

	public float getCrossDimerDgDefault(){
		return -6f;
	}

	/**
	 * These flags and the fields below have setters only; this class has no getter for any of
	 * them.
	 */
	public void setBestProbeSearch(boolean theBest){
		itsBestProbeSearch = theBest;
	}

	public void setNumNonOverlapProbes(int theCount){
		itsNumNonOverlapProbes = theCount;
	}

	public void setImportPrimers(boolean theImport){
		itsImportPrimers = theImport;
	}

	public void setRegNo(String theRegNo){
		itsRegNo = theRegNo;
	}

	public void setBatchNo(String theBatchNo){
		itsBatchNo = theBatchNo;
	}

	public void setActivationType(int theType){
		itsActivationType = theType;
	}

	public void setRegistrationType(int theType){
		itsRegistrationType = theType;
	}

	public void setStudentEMailAdd(String theEMailAdd){
		itsStudentEMailAdd = theEMailAdd;
	}

	public void setMachineID(String theMachineID){
		itsMachineID = theMachineID;
	}
}
