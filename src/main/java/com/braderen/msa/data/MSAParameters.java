/*
 * Holds the settings for a multiple sequence alignment run and renders them as a slash-prefixed
 * option string. Each tunable value comes as a group: a constant default, lower and upper range
 * constants, protected copies of those, and a current value that starts at the default and changes
 * only through its setter. The default and range getters expose the fixed values, while toString
 * reads only the current values and uses the alignment speed to pick which ones to print. The
 * setters store any int or float as given, with no link to the bounds.
 */
package com.braderen.msa.data;

import java.io.Serializable;

public class MSAParameters 
implements Serializable
{
	/**
	 * Fixed so that serialized instances stay readable after edits that keep the stream
	 * compatible; changing it makes earlier serialized forms fail to load.
	 */
	static final long serialVersionUID = -5868431683970330632L;
	/**
	 * Speed codes read by toString: only 0 selects the slow branch, and 1 or any other value takes
	 * the fast branch.
	 */
	public final int SLOW_SPEED_ALIGNMENT = 0;
    public final int FAST_SPEED_ALIGNMENT = 1;
    /**
     * Matrix type codes: toString prints IUB only for 0 and ClustalW for every other value, so an
     * unknown code shows up as ClustalW.
     */
    public final int PAIRWISE_CLUSTALW_DNA_WEIGHT_MATRIX = 1;
    public final int PAIRWISE_IUB_DNA_WEIGHT_MATRIX = 0;
    public final int MULTIPLE_CLUSTALW_DNA_WEIGHT_MATRIX = 1;
    public final int MULTIPLE_IUB_DNA_WEIGHT_MATRIX = 0;

    //Default values
    public final int GAP_PENALTY_DEFAULT = 5;
    /**
     * Each setting has a LOWRANGE and UPPRANGE pair; this class only reports them through the LR
     * and UR getters and never compares a stored value against them.
     */
    public final int GAP_PENALTY_LOWRANGE = 1;
    public final int GAP_PENALTY_UPPRANGE = 500;
    
    /**
     * These constants are instance fields, not static ones, so outside code needs an object to
     * read them, and each object is serialized with its own copies.
     */
    public final int K_TUPLE_SIZE_DEFAULT = 1;
    public final int K_TUPLE_SIZE_LOWRANGE = 1;
    public final int K_TUPLE_SIZE_UPPRANGE = 4;
    
    public final int NO_OF_DIAGONALS_DEFAULT = 5;
    public final int NO_OF_DIAGONALS_LOWRANGE = 1;
    public final int NO_OF_DIAGONALS_UPPRANGE = 50;
    
    public final int WINDOW_SIZE_DEFAULT = 5;
    public final int WINDOW_SIZE_LOWRANGE = 1;
    public final int WINDOW_SIZE_UPPRANGE = 50;
    
    /**
     * Integer literals widen to float here, and 0.05 and 0.5 are cast down from double, so 0.05 is
     * held as the nearest float value.
     */
    public final float PAIRWISE_GAP_OPEN_PENALTY_DEFAULT = 10;
    public final float PAIRWISE_GAP_OPEN_PENALTY_LOWRANGE = 0;
    public final float PAIRWISE_GAP_OPEN_PENALTY_UPPRANGE = 100;
   
    public final float PAIRWISE_GAP_EXT_PENALTY_DEFAULT = (float)0.05;
    public final float PAIRWISE_GAP_EXT_PENALTY_LOWRANGE = 0;
    public final float PAIRWISE_GAP_EXT_PENALTY_UPPRANGE = 10;
    
    public final float MULTI_GAP_OPEN_PENALTY_DEFAULT = 10;
    public final float MULTI_GAP_OPEN_PENALTY_LOWRANGE = 0;
    public final float MULTI_GAP_OPEN_PENALTY_UPPRANGE = 100;
    
    public final float MULTI_GAP_EXT_PENALTY_DEFAULT = (float)0.05;
    public final float MULTI_GAP_EXT_PENALTY_LOWRANGE = 0;
    public final float MULTI_GAP_EXT_PENALTY_UPPRANGE = 10;
    
    public final float TRANSITION_WEIGHT_DEFAULT = (float)0.5;
    public final float TRANSITION_WEIGHT_LOWRANGE = 0;
    public final float TRANSITION_WEIGHT_UPPRANGE = 1;
    
    public final int DELAY_DIVERGENCE_DEFAULT = 40;
    public final int DELAY_DIVERGENCE_LOWRANGE = 0;
    public final int DELAY_DIVERGENCE_UPPRANGE = 999;
    
    /**
     * Field initializers run in textual order, so each current value can copy the Default field
     * declared just above it; moving a current-value line above its Default would fail to compile
     * as an illegal forward reference.
     */
    protected int itsAlignSpeed = SLOW_SPEED_ALIGNMENT;
    protected int itsGapPenaltyDefault = GAP_PENALTY_DEFAULT;
    protected int itsGapPenaltyLR = GAP_PENALTY_LOWRANGE;
    protected int itsGapPenaltyUR = GAP_PENALTY_UPPRANGE;
    protected int itsGapPenalty = itsGapPenaltyDefault; 
    
    protected int itsKTupleSizeDefault = K_TUPLE_SIZE_DEFAULT;
    protected int itsKTupleSizeLR = K_TUPLE_SIZE_LOWRANGE;
    protected int itsKTupleSizeUR = K_TUPLE_SIZE_UPPRANGE;
    protected int itsKTupleSize = itsKTupleSizeDefault;
    
    protected int itsNoOfDiagonalsDefault = NO_OF_DIAGONALS_DEFAULT;
    protected int itsNoOfDiagonalsLR = NO_OF_DIAGONALS_LOWRANGE;
    protected int itsNoOfDiagonalsUR = NO_OF_DIAGONALS_UPPRANGE;
    protected int itsNoOfDiagonals = itsNoOfDiagonalsDefault;
    
    protected int itsWindowSizeDefault = WINDOW_SIZE_DEFAULT;
    protected int itsWindowSizeLR = WINDOW_SIZE_LOWRANGE;
    protected int itsWindowSizeUR = WINDOW_SIZE_UPPRANGE;
    protected int itsWindowSize = itsWindowSizeDefault;
    
    protected float itsPairwiseGapOpenPenaltyDefault = PAIRWISE_GAP_OPEN_PENALTY_DEFAULT;
    protected float itsPairwiseGapOpenPenaltyLR = PAIRWISE_GAP_OPEN_PENALTY_LOWRANGE;
    protected float itsPairwiseGapOpenPenaltyUR = PAIRWISE_GAP_OPEN_PENALTY_UPPRANGE;
    protected float itsPairwiseGapOpenPenalty = itsPairwiseGapOpenPenaltyDefault;
    
    protected float itsPairwiseGapExtPenaltyDefault = PAIRWISE_GAP_EXT_PENALTY_DEFAULT;
    protected float itsPairwiseGapExtPenaltyLR = PAIRWISE_GAP_EXT_PENALTY_LOWRANGE;
    protected float itsPairwiseGapExtPenaltyUR = PAIRWISE_GAP_EXT_PENALTY_UPPRANGE;
    protected float itsPairwiseGapExtPenalty = itsPairwiseGapExtPenaltyDefault;
    
    /**
     * Both DNA matrix selections start at code 1, which toString prints as ClustalW.
     */
    protected int itsPairwiseDNAMatrixType = PAIRWISE_CLUSTALW_DNA_WEIGHT_MATRIX;
    protected int itsMultipleDNAMatrixType = MULTIPLE_CLUSTALW_DNA_WEIGHT_MATRIX;
    
    protected float itsMultiGapOpenPenaltyDefault = MULTI_GAP_OPEN_PENALTY_DEFAULT;
    protected float itsMultiGapOpenPenaltyLR = MULTI_GAP_OPEN_PENALTY_LOWRANGE;
    protected float itsMultiGapOpenPenaltyUR = MULTI_GAP_OPEN_PENALTY_UPPRANGE;
    protected float itsMultiGapOpenPenalty = itsMultiGapOpenPenaltyDefault;
    
    protected float itsMultiGapExtPenaltyDefault = MULTI_GAP_EXT_PENALTY_DEFAULT;
    protected float itsMultiGapExtPenaltyLR = MULTI_GAP_EXT_PENALTY_LOWRANGE;
    protected float itsMultiGapExtPenaltyUR = MULTI_GAP_EXT_PENALTY_UPPRANGE;
    protected float itsMultiGapExtPenalty = itsMultiGapExtPenaltyDefault;
    
    protected float itsTransWeightDefault = TRANSITION_WEIGHT_DEFAULT;
    protected float itsTransWeightLR = TRANSITION_WEIGHT_LOWRANGE;
    protected float itsTransWeightUR = TRANSITION_WEIGHT_UPPRANGE;
    protected float itsTransWeight = itsTransWeightDefault;
    
    protected int itsDelayDivergeDefault = DELAY_DIVERGENCE_DEFAULT;
    protected int itsDelayDivergeLR = DELAY_DIVERGENCE_LOWRANGE;
    protected int itsDelayDivergeUR = DELAY_DIVERGENCE_UPPRANGE;
    protected int itsDelayDiverge = itsDelayDivergeDefault;
    
    //Set functions
    public void setAlignSpeed(int theValue){
    	// Any int is accepted; only 0 gives the slow branch in toString.
    	itsAlignSpeed = theValue;
    }
    
    public void setGapPenalty(int theValue){
    	// Stored without checking the 1 to 500 bounds; printed as /PAIRGAP only when speed is not
    	// slow.
    	itsGapPenalty = theValue;
    }
    
    public void setKTupleSize(int theValue){
    	// Printed as /KTUPLE in fast mode only.
    	itsKTupleSize = theValue;
    }
    
    public void setNoOfDiagonals(int theValue){
    	// Printed as /TOPDIAGS in fast mode only.
    	itsNoOfDiagonals = theValue;
    }
    
    public void setWindowSize(int theValue){
    	// Printed as /WINDOW in fast mode only.
    	itsWindowSize = theValue;
    }
    
    public void setPairwiseGapOpenPenalty(float theValue){
    	// Printed as /PWGAPOPEN only when speed is slow.
    	itsPairwiseGapOpenPenalty = theValue;
    }
    
    public void setPairwiseGapExtPenalty(float theValue){
    	// Printed as /PWGAPEXT only when speed is slow.
    	itsPairwiseGapExtPenalty = theValue;
    }
    
    public void setPairwiseDNAMatrixType(int theValue){
    	// Used only in slow mode, where 0 prints IUB and any other value prints ClustalW.
    	itsPairwiseDNAMatrixType = theValue;
    }
    
    public void setMultipleDNAMatrixType(int theValue){
    	// Read in both branches of toString as /DNAMATRIX.
    	itsMultipleDNAMatrixType = theValue;
    }
    
    public void setMultiGapOpenPenalty(float theValue){
    	// Printed as /GAPOPEN in both modes.
    	itsMultiGapOpenPenalty = theValue;
    }
    
    public void setMultiGapExtPenalty(float theValue){
    	// Printed as /GAPEXT in both modes.
    	itsMultiGapExtPenalty = theValue;
    }
    
    public void setTransWeight(float theValue){
    	// Printed as /TRANSWEIGHT in both modes.
    	itsTransWeight = theValue;
    }
    
    public void setDelayDiverge(int theValue){
    	// Printed as /MAXDIV in both modes.
    	itsDelayDiverge = theValue;
    }
    
    //Get functions
    public int getAlignSpeed(){
    	return itsAlignSpeed; 
    }
    
    public int getGapPenalty(){
    	return itsGapPenalty; 
    }
    
    /**
     * The Default, LR and UR getters return values fixed at construction; only the unsuffixed
     * getter reflects setter calls.
     */
    public int getGapPenaltyDefault(){
    	return itsGapPenaltyDefault; 
    }
    
    public int getGapPenaltyLR(){
    	return itsGapPenaltyLR; 
    }
    
    public int getGapPenaltyUR(){
    	return itsGapPenaltyUR; 
    }
    
    public int getKTupleSize(){
    	return itsKTupleSize; 
    }
    
    public int getKTupleSizeDefault(){
    	return itsKTupleSizeDefault; 
    }
    
    public int getKTupleSizeLR(){
    	return itsKTupleSizeLR; 
    }
    
    public int getKTupleSizeUR(){
    	return itsKTupleSizeUR; 
    }
    
    public int getNoOfDiagonals(){
    	return itsNoOfDiagonals; 
    }
    
    public int getNoOfDiagonalsDefault(){
    	return itsNoOfDiagonalsDefault; 
    }
    
    public int getNoOfDiagonalsLR(){
    	return itsNoOfDiagonalsLR; 
    }
    
    public int getNoOfDiagonalsUR(){
    	return itsNoOfDiagonalsUR; 
    }
    
    public int getWindowSize(){
    	return itsWindowSize; 
    }
    
    public int getWindowSizeDefault(){
    	return itsWindowSizeDefault; 
    }
    
    public int getWindowSizeLR(){
    	return itsWindowSizeLR; 
    }
    
    public int getWindowSizeUR(){
    	return itsWindowSizeUR; 
    }
    
    public float getPairwiseGapOpenPenalty(){
    	return itsPairwiseGapOpenPenalty; 
    }
    
    public float getPairwiseGapOpenPenaltyDefault(){
    	return itsPairwiseGapOpenPenaltyDefault; 
    }
    
    public float getPairwiseGapOpenPenaltyLR(){
    	return itsPairwiseGapOpenPenaltyLR; 
    }
    
    public float getPairwiseGapOpenPenaltyUR(){
    	return itsPairwiseGapOpenPenaltyUR; 
    }
    
    public float getPairwiseGapExtPenalty(){
    	return itsPairwiseGapExtPenalty; 
    }
    
    public float getPairwiseGapExtPenaltyDefault(){
    	return itsPairwiseGapExtPenaltyDefault; 
    }

    public float getPairwiseGapExtPenaltyLR(){
    	return itsPairwiseGapExtPenaltyLR; 
    }
    
    public float getPairwiseGapExtPenaltyUR(){
    	return itsPairwiseGapExtPenaltyUR; 
    }
    
    public int getPairwiseDNAMatrixType(){
    	return itsPairwiseDNAMatrixType; 
    }
    
    public int getMultipleDNAMatrixType(){
    	return itsMultipleDNAMatrixType; 
    }
    
    public float getMultiGapOpenPenalty(){
    	return itsMultiGapOpenPenalty; 
    }
    
    public float getMultiGapOpenPenaltyDefault(){
    	return itsMultiGapOpenPenaltyDefault; 
    }
    
    public float getMultiGapOpenPenaltyLR(){
    	return itsMultiGapOpenPenaltyLR; 
    }
    
    public float getMultiGapOpenPenaltyUR(){
    	return itsMultiGapOpenPenaltyUR; 
    }
    
    public float getMultiGapExtPenalty(){
    	return itsMultiGapExtPenalty; 
    }
    
    public float getMultiGapExtPenaltyDefault(){
    	return itsMultiGapExtPenaltyDefault; 
    }
    
    public float getMultiGapExtPenaltyLR(){
    	return itsMultiGapExtPenaltyLR; 
    }
    
    public float getMultiGapExtPenaltyUR(){
    	return itsMultiGapExtPenaltyUR; 
    }
    
    public float getTransWeight(){
    	return itsTransWeight; 
    }
  
    public float getTransWeightDefault(){
    	return itsTransWeightDefault; 
    }
    
    public float getTransWeightLR(){
    	return itsTransWeightLR; 
    }
    
    public float getTransWeightUR(){
    	return itsTransWeightUR; 
    }
    
    public int getDelayDiverge(){
    	return itsDelayDiverge; 
    }
    
    public int getDelayDivergeDefault(){
    	return itsDelayDivergeDefault; 
    }
    
    public int getDelayDivergeLR(){
    	return itsDelayDivergeLR; 
    }
    
    public int getDelayDivergeUR(){
    	return itsDelayDivergeUR; 
    }
    
    /**
     * This function will return the all parameter information
     * in String format.
     * @return String
     */
    
    public String toString(){
    	String theData = "";
    	
    	// Slow speed (0) prints the pairwise gap open, gap extension and pairwise matrix. With
    	// defaults the result is /PWGAPOPEN=10.0 /PWGAPEXT=0.05 /PWDNAMATRIX=ClustalW
    	// /GAPOPEN=10.0 /GAPEXT=0.05 /TRANSWEIGHT=0.5 /MAXDIV=40 /DNAMATRIX=ClustalW, with single
    	// spaces between options and no trailing space.
    	if (itsAlignSpeed == SLOW_SPEED_ALIGNMENT){
    		theData = "/PWGAPOPEN=" + itsPairwiseGapOpenPenalty + " " + 
    		          "/PWGAPEXT=" + itsPairwiseGapExtPenalty + " " + 
    		          "/PWDNAMATRIX=" + (itsPairwiseDNAMatrixType == PAIRWISE_IUB_DNA_WEIGHT_MATRIX ? "IUB" : "ClustalW") + " " + 
    		          "/GAPOPEN=" + itsMultiGapOpenPenalty + " " + 
    		          "/GAPEXT=" + itsMultiGapExtPenalty + " " + 
    		          "/TRANSWEIGHT=" + itsTransWeight + " " + 
    		          "/MAXDIV=" + itsDelayDiverge + " " + 
    		          "/DNAMATRIX=" + (itsMultipleDNAMatrixType == MULTIPLE_IUB_DNA_WEIGHT_MATRIX ? "IUB" : "ClustalW");
    	}
    	else{
    		// Any other speed prints gap penalty, k-tuple size, top diagonals and window instead
    		// of the pairwise values. Defaults give /PAIRGAP=5 /KTUPLE=1 /TOPDIAGS=5 /WINDOW=5,
    		// followed by the same five multiple-alignment options as the slow branch.
    		theData =  "/PAIRGAP=" + itsGapPenalty + " " + 
    		          "/KTUPLE=" + itsKTupleSize + " " + 
    		          "/TOPDIAGS=" + itsNoOfDiagonals + " " + 
    		          "/WINDOW=" + itsWindowSize + " " + 
    		          "/GAPOPEN=" + itsMultiGapOpenPenalty + " " + 
    		          "/GAPEXT=" + itsMultiGapExtPenalty + " " + 
    		          "/TRANSWEIGHT=" + itsTransWeight + " " + 
    		          "/MAXDIV=" + itsDelayDiverge + " " + 
    		          "/DNAMATRIX=" + (itsMultipleDNAMatrixType == MULTIPLE_IUB_DNA_WEIGHT_MATRIX ? "IUB" : "ClustalW");
    	}
    	
    	return theData;
    }

	public static void main(String[] args) {
		// A fresh object has slow speed, so this prints the slow-branch defaults.
		MSAParameters theParams = new MSAParameters();
		System.out.println(theParams.toString());
	}
}
