package com.braderen.common.oligo.calc;

import com.braderen.common.oligo.data.ReactionConditions;

/**
 * Finds the best pairing between two oligos for the reaction conditions. The drawing of the
 * last pairing found stays readable through getDimerStructure.
 */
public class CrossDimerCalculator
{

	private NearestNeighbour itsCalc;
	private String itsDimerStructure = "";

	public CrossDimerCalculator(ReactionConditions theConditions){
		itsCalc = new NearestNeighbour(theConditions);
	}

	/**
	 * dG (kcal/mol) of the best pairing of theOligos[theFirst] from theFirstStart to
	 * theFirstEnd (exclusive) with theOligos[theSecond] from theSecondStart to theSecondEnd.
	 * With theInternal false only pairings of a 3' end count. 0 when nothing pairs.
	 */
	public float calculateDimerDg(int theFirst, int theSecond, String[] theOligos, int theFirstStart,
			int theFirstEnd, int theSecondStart, int theSecondEnd, boolean theInternal){
		// Starts are inclusive and ends exclusive, as in substring. With theInternal false, only
		// 3'-end pairings are searched.
		NearestNeighbour.Pairing aPairing = itsCalc.dimer(
				theOligos[theFirst].substring(theFirstStart, theFirstEnd),
				theOligos[theSecond].substring(theSecondStart, theSecondEnd), !theInternal);
		// Overwritten on every call. When nothing pairs it becomes empty.
		itsDimerStructure = aPairing.itsStructure;
		return aPairing.itsDg;
	}

	public String getDimerStructure(){
		return itsDimerStructure;
	}
}
