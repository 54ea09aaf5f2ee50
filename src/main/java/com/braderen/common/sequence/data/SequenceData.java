package com.braderen.common.sequence.data;

/**
 * The names of a stored sequence: its number, accession and definition.
 */
public class SequenceData
{

	private int itsSeqNo;
	private String itsAccessionNo;
	private String itsDefinition;

	/**
	 * No setters: the names are fixed once built.
	 */
	public SequenceData(int theSeqNo, String theAccessionNo, String theDefinition){
		itsSeqNo = theSeqNo;
		itsAccessionNo = theAccessionNo;
		itsDefinition = theDefinition;
	}

	public int getSeqNo(){
		return itsSeqNo;
	}

	public String getAccessionNo(){
		return itsAccessionNo;
	}

	public String getDefinition(){
		return itsDefinition;
	}
}
