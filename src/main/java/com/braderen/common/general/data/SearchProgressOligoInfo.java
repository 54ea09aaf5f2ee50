package com.braderen.common.general.data;

/**
 * The progress of a search for one kind of oligo, named for the progress dialog.
 */
public class SearchProgressOligoInfo
extends SearchContext
{

	private String itsOligoName;

	public SearchProgressOligoInfo(String theOligoName){
		// The name is kept apart from the progress counts SearchContext holds.
		itsOligoName = theOligoName;
	}

	public String getOligoName(){
		return itsOligoName;
	}
}
