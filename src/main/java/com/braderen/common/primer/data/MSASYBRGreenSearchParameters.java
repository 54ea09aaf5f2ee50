/*
 * Groups three parameter objects a SYBR Green alignment search reads: primer limits, a probe
 * parameter factory and alignment analysis parameters. Each is made with the holder and has only a
 * getter, so callers change them in place.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;

import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.probe.data.ProbeParamFactory;

/**
 * The parameters of a SYBR Green primer search on an alignment.
 */
public class MSASYBRGreenSearchParameters
implements Serializable
{

	private PrimerParameters itsMSAPrimerParams = new PrimerParameters();
	private ProbeParamFactory itsProbeParamFactory = new ProbeParamFactory();
	private MSAAnalysisParameters itsMSAAnalysisParams = new MSAAnalysisParameters();

	public PrimerParameters getMSAPrimerParams(){
		return itsMSAPrimerParams;
	}

	public ProbeParamFactory getProbeParamFactory(){
		return itsProbeParamFactory;
	}

	public MSAAnalysisParameters getMSAAnalysisParams(){
		return itsMSAAnalysisParams;
	}
}
