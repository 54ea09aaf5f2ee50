package com.braderen.common.oligo.homology;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the excluded sequences of each kind; a kind never set has none.
 */
public class HomologyListImpl
implements HomologyList
{

	private Map itsExcludedSeqs = new HashMap();

	public void setExcludedSeqs(int theKind, List theSeqs){
		// The caller's list is stored itself, so later changes to it show here; storing null
		// counts as never set.
		itsExcludedSeqs.put(Integer.valueOf(theKind), theSeqs);
	}

	public List getExcludedSeqs(int theKind){
		List aSeqs = (List) itsExcludedSeqs.get(Integer.valueOf(theKind));
		// The empty list is new on each call, so adding to it for an unset kind stores nothing.
		return aSeqs == null ? new ArrayList() : aSeqs;
	}
}
