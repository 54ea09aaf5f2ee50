package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.Oligo;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * A probe found on a sequence, with the primer pairs that can amplify it.
 * The primer index set holds Integer indexes into the group's primer pair list.
 */
public class Probe
extends Oligo
{

	private int itsProbeNo;
	private int itsChecked;
	private int itsSelectedPrimerNo;
	/**
	 * The TreeSet keeps the Integer indexes ascending and holds each once.
	 */
	private TreeSet itsPrimerIndexSet = new TreeSet();
	/**
	 * Null until set; callers must not assume a list.
	 */
	private List itsMinimalSetList;
	/**
	 * Null until set.
	 */
	private Map itsMinimalSetProbeIDMap;

	public int getProbeNo(){
		return itsProbeNo;
	}

	public void setProbeNo(int theProbeNo){
		itsProbeNo = theProbeNo;
	}

	public void setChecked(int theChecked){
		itsChecked = theChecked;
	}

	public void setSelectedPrimerNo(int theSelectedPrimerNo){
		itsSelectedPrimerNo = theSelectedPrimerNo;
	}

	public TreeSet getPrimerIndexSet(){
		return itsPrimerIndexSet;
	}

	public void setPrimerIndexSet(TreeSet theSet){
		itsPrimerIndexSet = theSet;
	}

	/**
	 * Numbers of the minimal sets this probe belongs to.
	 */
	public List getMinimalSetList(){
		return itsMinimalSetList;
	}

	public void setMinimalSetList(List theList){
		itsMinimalSetList = theList;
	}

	public void setMinimalSetProbeIDMap(Map theMap){
		itsMinimalSetProbeIDMap = theMap;
	}
}
