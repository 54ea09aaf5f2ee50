package com.braderen.msa.primerset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 *
 * Concept: all sets that will be operated on become a single set, so for example,
 * if there are 2 sets that need to be intersected (ie A and B), the resulting set
 * is going to be called C. In order to AND sets A and B to create C, we just retain(like in the methods of Set)
 * all the elements in A that can be found in B. After we keep doing this for more sets, the
 * main storage set (I'm calling it "retainSet") will consist of sets AND'd to the resultant variable
 * set A (which gets is new contents as a result of sets AND'ing with previous ones).
 */

public class ProbeIntersector {

	/**
	 * Walks the lists in order, folding each into a running intersection. A list that would empty
	 * the intersection is marked -1 and skipped. A list that keeps it non-empty is marked 1. Every
	 * list marked 1 is then replaced, in the caller's array, by the final intersection, and all of
	 * them share that one list object. With an empty array, listArray[0] throws.
	 */
	public int[] markIntersections(List[] listArray){

		List retainingSet = new ArrayList();	//set to retain intersections

		retainingSet.addAll(listArray[0]);		//initiate set to retain = to first array

		int[] markArray = new int[listArray.length];
		markArray[0] = 1;			//first entry always intersects with itself

		List tempSet = new ArrayList();

		// Starting at 0 intersects the first list with itself, which leaves it unchanged. If that
		// list is empty, the mark at 0 is overwritten with -1, and the caller then handles no rows
		// in that pass.
		for (int i = 0; i < listArray.length; i++){

			//and the lists
			retainingSet = intersect(retainingSet, listArray[i]);

			//i.e empty set, so mark it -1
			if (!(retainingSet.size() > 0)){

				markArray[i] = -1;
				// Put back the last non-empty result so one mismatching list doesn't clear out the
				// matches gathered so far.
				retainingSet = tempSet;	//make equal to last successful AND'd set
				continue;

			} else {			//whew, not empty set we have here, so mark it 1

				tempSet = new ArrayList(retainingSet);
				markArray[i] = 1;

			}
		}

		//now replace the marked entries of the List[] array
		//that is passed in as an argument with the final intersection

		for (int i = 0; i < markArray.length; i++){
			if (markArray[i] == 1){
				listArray[i] = retainingSet;
			}
		}

		return markArray;
	}

	private List intersect(Collection setA, Collection setB){

		List retainSet = new ArrayList(setA);

		// retainAll keeps duplicates from setA and compares with equals, so strings with the same
		// text count as matching.
		retainSet.retainAll(setB);

		return retainSet;
	}
}
