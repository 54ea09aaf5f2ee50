package com.braderen.oligoproject.msa.gui;

/**
 * An oligo drawn on the alignment: a primer (type 0) or a probe (type 1) on the sense
 * (forward) or antisense strand, at a 0-based column and over a number of columns. Status 1
 * draws it in gray.
 */
public class GUIOligo
{

	private int itsOligoType;
	private boolean itsForward;
	private int itsPosition;
	private int itsLength;
	private int itsOligoStatus;
	private String itsProbeID;

	/**
	 * Values are stored as given. Position 10 with length 20 covers columns 10 to 29.
	 */
	public GUIOligo(int theOligoType, boolean theForward, int thePosition, int theLength,
			int theOligoStatus, String theProbeID){
		itsOligoType = theOligoType;
		itsForward = theForward;
		itsPosition = thePosition;
		itsLength = theLength;
		itsOligoStatus = theOligoStatus;
		itsProbeID = theProbeID;
	}

	public int getOligoType(){
		return itsOligoType;
	}

	public boolean checkForwardOligo(){
		return itsForward;
	}

	/**
	 * True for a sense primer.
	 */
	public boolean getPrimerType(){
		return checkForwardOligo();
	}

	public int getPosition(){
		return itsPosition;
	}

	public int getLength(){
		return itsLength;
	}

	public int getOligoStatus(){
		return itsOligoStatus;
	}

	public String getProbeID(){
		return itsProbeID;
	}
}
