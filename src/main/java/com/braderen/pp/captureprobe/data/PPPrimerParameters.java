package com.braderen.pp.captureprobe.data;

import com.braderen.common.beacon.data.MSABeaconPrimerParameters;

/**
 * Limits of the primers that amplify the template of a capture probe: a target Tm or Ta give or
 * take its tolerance, as for the primers of a beacon assay, and the sequence type of the search
 * (0 allele specific, 1 plain).
 */
public class PPPrimerParameters
extends MSABeaconPrimerParameters
{

	/**
	 * Separate from the capture probe parameters' sequence type; setting one leaves the other
	 * unchanged.
	 */
	private int itsSequenceType = 1;

	public void setSequenceType(int theType){
		itsSequenceType = theType;
	}
}
