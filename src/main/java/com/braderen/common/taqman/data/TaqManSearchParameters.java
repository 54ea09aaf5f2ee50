/*
 * Pairs the TaqMan probe limits with the alignment analysis parameters of one search. Both exist
 * from construction, and the getters return the held instances, so edits through them persist
 * here.
 */
package com.braderen.common.taqman.data;

import java.io.Serializable;

import com.braderen.common.msa.data.MSAAnalysisParameters;

/**
 * The parameters of a TaqMan set search on an alignment.
 */
public class TaqManSearchParameters
implements Serializable
{

	private TaqManParameters itsTaqManParameters = new TaqManParameters();
	private MSAAnalysisParameters itsMSAAnalysisParams = new MSAAnalysisParameters();

	public TaqManParameters getTaqManParameters(){
		return itsTaqManParameters;
	}

	public MSAAnalysisParameters getMSAAnalysisParams(){
		return itsMSAAnalysisParams;
	}
}
