package com.braderen.pp.captureprobe.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture probes found on one sequence, best first. A plain search finds capture probes
 * (probe type 0), an allele specific one wild (1) and mutant (2) probes.
 */
public class CaptureProbeResult
{

	private List itsProbes = new ArrayList();

	/**
	 * The live list: the finder adds to it, sortResults reorders it and addProbeWithPrimers
	 * removes from it.
	 */
	public List getProbes(){
		return itsProbes;
	}

	public List getCaptureProbes(){
		return probesOfType(0);
	}

	public List getWildProbes(){
		return probesOfType(1);
	}

	public List getMutantProbes(){
		return probesOfType(2);
	}

	/**
	 * A new list on every call, in the order of getProbes, so changing it leaves the stored probes
	 * unchanged. An empty result gives an empty list.
	 */
	private List probesOfType(int theType){
		List aList = new ArrayList();
		for(int i = 0; i < itsProbes.size(); i++){
			CaptureProbe aProbe = (CaptureProbe)itsProbes.get(i);
			if(aProbe.getProbeType() == theType)
				aList.add(aProbe);
		}
		return aList;
	}
}
