package com.braderen.pp.captureprobe.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture probe parameters of an evaluation: the limits of the search plus the probes the
 * user entered, one per evaluated sequence in the order of the sequences ("" for none).
 */
public class EvalCaptureProbeParameters
extends CaptureProbeParameters
{

	private List itsProbeSeqList = new ArrayList();

	public List getProbeSeqList(){
		return itsProbeSeqList;
	}

	/**
	 * Keeps theList itself, so the caller's later changes show here. Entry i belongs to sequence
	 * i, and evaluate needs an entry for every index it is given.
	 */
	public void setProbeSeqList(List theList){
		itsProbeSeqList = theList;
	}
}
