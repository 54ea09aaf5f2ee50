/*
 * Finds the lists that share common elements: a running intersection skips any list that would
 * empty it, and each kept list is overwritten with the final intersection.
 */
package com.braderen.msa.popup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CandidateSelector {

	/**
	 * Example: {a,b}, {b,c}, {c} gives [1,1,-1], and the first two entries become one shared list
	 * {b}. The input array is changed in place.
	 */
	public int[] intersectCandidates(List[] strings) {
		List sets = new ArrayList();
		sets.addAll(strings[0]);
		int[] candidates = new int[strings.length];
		candidates[0] = 1;
		List previous = new ArrayList();
		for (int i = 0; i < strings.length; i++) {
			sets = intersect(sets, strings[i]);
			if (sets.size() > 0) {
				previous = new ArrayList(sets);
				candidates[i] = 1;
			} else {
				candidates[i] = -1;
				sets = previous;
			}
		}
		for (int i = 0; i < candidates.length; i++) {
			if (candidates[i] == 1) {
				strings[i] = sets;
			}
		}
		return candidates;
	}

	private List intersect(Collection col1, Collection col2) {
		List result = new ArrayList(col1);
		result.retainAll(col2);
		return result;
	}
}
