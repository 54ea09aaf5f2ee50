/*
 * Pairs the beacon limits with the alignment analysis settings. Both are made on construction and
 * the same objects are returned on each call.
 */
package com.braderen.common.beacon.data;

import java.io.Serializable;

import com.braderen.common.msa.data.MSAAnalysisParameters;

/**
 * The parameters of a beacon search on an alignment.
 */
public class BeaconSearchParameters
implements Serializable
{

	/**
	 * An MSABeaconParameters, so its ideal beacon Tm starts at 0, not 8.
	 */
	private BeaconParameters itsBeaconParams = new MSABeaconParameters();
	private MSAAnalysisParameters itsMSAAnalysisParams = new MSAAnalysisParameters();

	public BeaconParameters getBeaconParams(){
		return itsBeaconParams;
	}

	public MSAAnalysisParameters getMSAAnalysisParams(){
		return itsMSAAnalysisParams;
	}
}
