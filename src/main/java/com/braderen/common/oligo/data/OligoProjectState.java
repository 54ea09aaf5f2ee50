package com.braderen.common.oligo.data;

/**
 * What the current project offers a search dialog: whether primers of an earlier search can be
 * imported.
 */
public class OligoProjectState
{

	private boolean itsImportAvailable;

	/**
	 * This is fixed at construction; reflecting a changed project needs a new state.
	 */
	public OligoProjectState(boolean theImportAvailable){
		itsImportAvailable = theImportAvailable;
	}

	public boolean isImportAvailable(){
		return itsImportAvailable;
	}
}
