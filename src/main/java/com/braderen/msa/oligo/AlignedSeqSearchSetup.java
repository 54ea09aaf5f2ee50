package com.braderen.msa.oligo;

import com.braderen.common.msa.data.AlignedSeqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What a search on an alignment is set up with: the aligned sequences (AlignedSeqInfo), the
 * names of those in set A (the targets) and set B, and the columns searched (1-based,
 * inclusive). The mismatch distance from the oligo centre it is given is not used by the searches.
 */
public class AlignedSeqSearchSetup
{

	private List itsAlignedSeqInfos;
	private List itsSetANames;
	private List itsSetBNames;
	private int itsStart;
	private int itsEnd;

	/**
	 * theMaxMismatchFromCenter is accepted but not stored.
	 */
	public AlignedSeqSearchSetup(List theAlignedSeqInfos, List theSetANames, List theSetBNames,
			int theStart, int theEnd, int theMaxMismatchFromCenter){
		// The lists are held by reference, so later changes by the caller show up here.
		itsAlignedSeqInfos = theAlignedSeqInfos;
		itsSetANames = theSetANames;
		itsSetBNames = theSetBNames;
		itsStart = theStart;
		itsEnd = theEnd;
	}

	public int getStart(){
		return itsStart;
	}

	public int getEnd(){
		return itsEnd;
	}

	public List getSetANames(){
		return itsSetANames;
	}

	public List getSetBNames(){
		return itsSetBNames;
	}

	/**
	 * The aligned sequences whose names are in theNames, in alignment order.
	 */
	public List getAlignedSeqInfos(List theNames){
		List aList = new ArrayList();
		for(int i = 0; i < itsAlignedSeqInfos.size(); i++){
			AlignedSeqInfo aInfo = (AlignedSeqInfo)itsAlignedSeqInfos.get(i);
			// Names not in the alignment are ignored. The result follows alignment order, not the
			// order of theNames.
			if(theNames.contains(aInfo.getSeqName()))
				aList.add(aInfo);
		}
		return aList;
	}
}
