package com.braderen.pp.multiplexing.engine;

import com.braderen.common.oligo.calc.CrossDimerCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.pp.captureprobe.task.ProgressSplitter.SubProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups oligos of several sequences into sets that can run in one reaction: each set takes at
 * most one oligo per sequence, and every two oligos of a set form no cross dimer with a dG
 * below the limit (a negative number, e.g. -9 kcal/mol). Each sequence's oligos are tried in
 * their given order (best first); a sequence none of whose oligos fits is left out of the set.
 * An oligo goes into one set only, so the sets are alternatives to each other.
 */
public class MultiplexSetGenerator
{

	private List[] itsOligos;
	private CrossDimerCalculator itsCalc;
	private int itsMaxSets;
	private float itsDgLimit;
	private SubProgress itsProgress;
	private Map itsDgCache = new HashMap();

	public MultiplexSetGenerator(List[] theOligos, ReactionConditions theConditions, int theMaxSets,
			int theUnused, float theDgLimit, SubProgress theProgress){
		itsOligos = theOligos;
		itsCalc = new CrossDimerCalculator(theConditions);
		itsMaxSets = theMaxSets;
		itsDgLimit = theDgLimit;
		itsProgress = theProgress;
	}

	/**
	 * The sets (MultiplexOligoSet), best first, at most the maximum given; none when no oligo
	 * is left to group.
	 */
	public List generate(){
		List aSets = new ArrayList();
		// Marks oligos taken by earlier sets, so no oligo goes into two sets.
		boolean[][] aUsed = new boolean[itsOligos.length][];
		for(int t = 0; t < itsOligos.length; t++)
			aUsed[t] = new boolean[itsOligos[t].size()];
		// Stops at the maximum number of sets, or as soon as the progress is no longer active.
		while(aSets.size() < itsMaxSets && itsProgress.isActive()){
			int[] aChosen = new int[itsOligos.length];
			// A set dG of 0 stands for fewer than two oligos, where no pair forms a dimer.
			float aSetDg = 0f;
			int aCount = 0;
			for(int t = 0; t < itsOligos.length; t++){
				aChosen[t] = -1;
				// Greedy pass: each sequence takes its first unused oligo that fits with the
				// oligos already chosen. Earlier sequences therefore pick first.
				for(int j = 0; j < itsOligos[t].size() && aChosen[t] == -1; j++){
					if(aUsed[t][j])
						continue;
					float aLowest = lowestDg(aChosen, t, itsOligos[t].get(j).toString());
					// The test is strict. With a limit of -9, a dG of -9.0 is rejected and -8.5 is
					// accepted.
					if(aLowest > itsDgLimit){
						aChosen[t] = j;
						aSetDg = Math.min(aSetDg, aLowest);
					}
				}
				if(aChosen[t] != -1){
					aUsed[t][aChosen[t]] = true;
					aCount++;
				}
			}
			// When nothing was placed, every later pass would place nothing either, so the loop
			// ends instead of adding empty sets.
			if(aCount == 0)
				break;
			aSets.add(new MultiplexOligoSet(aChosen, aSetDg));
		}
		// Sets are ranked only after all are made, so a later set can rank above an earlier one.
		Collections.sort(aSets);
		// Called even when the loop stopped early.
		itsProgress.done();
		return aSets;
	}

	/**
	 * The lowest cross dimer dG of theBases with the oligos chosen for the sequences before
	 * theSeq; 0 when none is chosen.
	 */
	private float lowestDg(int[] theChosen, int theSeq, String theBases){
		float aLowest = 0f;
		for(int t = 0; t < theSeq; t++){
			if(theChosen[t] != -1)
				aLowest = Math.min(aLowest, crossDimerDg(itsOligos[t].get(theChosen[t]).toString(), theBases));
		}
		return aLowest;
	}

	private float crossDimerDg(String theFirst, String theSecond){
		// The key is ordered, so first/second and second/first are cached apart. lowestDg always
		// passes the oligo already chosen first.
		String aKey = theFirst + "/" + theSecond;
		Float aDg = (Float)itsDgCache.get(aKey);
		if(aDg == null){
			aDg = Float.valueOf(itsCalc.calculateDimerDg(0, 1, new String[] {theFirst, theSecond},
					0, theFirst.length(), 0, theSecond.length(), true));
			itsDgCache.put(aKey, aDg);
		}
		return aDg.floatValue();
	}
}
