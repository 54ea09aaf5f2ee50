package com.braderen.pp.captureprobe.data;

import com.braderen.common.msa.data.MSAAnalysisParameters;

import java.io.Serializable;

/**
 * Everything a capture probe search on an alignment reads: the capture probe limits, the limits
 * of the primers that amplify the probe's template (used when primer amplification is checked),
 * the alignment analysis and the window of the aligned sequence searched (columns, 1-based,
 * inclusive). The capture probe parameters and the evaluation parameters are one
 * object, so what the dialogs set for the search is what an evaluation reads.
 */
public class CaptureProbeSearchParameters
implements Serializable
{

	/**
	 * Both parameter getters return this one object, so a limit set through either is seen through
	 * the other.
	 */
	private EvalCaptureProbeParameters itsCaptureProbeParameters = new EvalCaptureProbeParameters();
	private PPPrimerParameters itsPrimerParameters = new PPPrimerParameters();
	private MSAAnalysisParameters itsMSAAnalysisParams = new MSAAnalysisParameters();
	private boolean itsPrimerAmplificationChecked = isPrimerAmplificationCheckedDefault();
	/**
	 * Columns are 1-based and inclusive. The end stays 0 until it is set, for example by
	 * saveMsaData.
	 */
	private int itsSequenceStartPos = 1;
	private int itsSequenceEndPos;

	public CaptureProbeParameters getCaptureProbeParameters(){
		return itsCaptureProbeParameters;
	}

	public EvalCaptureProbeParameters getEvalCaptureProbeParameters(){
		return itsCaptureProbeParameters;
	}

	public PPPrimerParameters getPPPrimerParamters(){
		return itsPrimerParameters;
	}

	public MSAAnalysisParameters getMSAAnalysisParams(){
		return itsMSAAnalysisParams;
	}

	public boolean isPrimerAmplificationChecked(){
		return itsPrimerAmplificationChecked;
	}

	public void setPrimerAmplificationChecked(boolean theChecked){
		itsPrimerAmplificationChecked = theChecked;
	}

	/**
	 * Primer amplification is not checked unless turned on.
	 */
	public boolean isPrimerAmplificationCheckedDefault(){
		return false;
	}

	public int getSequenceStartPos(){
		return itsSequenceStartPos;
	}

	public void setSequenceStartPos(int thePos){
		itsSequenceStartPos = thePos;
	}

	public int getSequenceEndPos(){
		return itsSequenceEndPos;
	}

	public void setSequenceEndPos(int thePos){
		itsSequenceEndPos = thePos;
	}
}
