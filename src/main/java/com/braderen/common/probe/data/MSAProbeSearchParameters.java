/*
 * Bundles the probe parameter holder and the alignment analysis parameters of one search. Both are
 * created with this object and have no setters, so changes made through a getter stay with it.
 */
package com.braderen.common.probe.data;

import java.io.Serializable;

import com.braderen.common.msa.data.MSAAnalysisParameters;

/**
 * The parameters of a probe search on an alignment.
 */
public class MSAProbeSearchParameters
implements Serializable
{

	private ProbeParamFactory itsProbeParamFactory = new ProbeParamFactory();
	private MSAAnalysisParameters itsMSAAnalysisParams = new MSAAnalysisParameters();

	public ProbeParamFactory getProbeParamFactory(){
		return itsProbeParamFactory;
	}

	public MSAAnalysisParameters getMSAAnalysisParams(){
		return itsMSAAnalysisParams;
	}
}
