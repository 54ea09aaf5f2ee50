package com.braderen.common.oligo.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rejects the oligos that are on one of its avoid lists (bases compared without regard to
 * case), e.g. oligos known to bind other sequences.
 */
public class AvoidListFilter
implements OligoFilter
{

	private List itsAvoided = new ArrayList();

	public void addList(int theKind, List theOligos){
		for (int i = 0; i < theOligos.size(); i++) {
			// Entries of every kind are pooled and upper-cased once, so accept only needs to
			// upper-case its argument. A null entry throws here.
			itsAvoided.add(theOligos.get(i).toString().toUpperCase());
		}
	}

	public boolean accept(String theBases){
		return !itsAvoided.contains(theBases.toUpperCase());
	}
}
