package com.braderen.pp.multiplexing.engine;

/**
 * One oligo chosen for each sequence (-1 where none fits) that can run in one reaction, with
 * the lowest cross dimer dG between any two of them (0 when fewer than two). Sets order best
 * first: more oligos, then a higher (less negative) dG, then the lower indexes.
 */
public class MultiplexOligoSet
implements Comparable
{

	/**
	 * One entry per sequence: an index into that sequence's oligo list, or -1. The array is kept
	 * as given, not copied.
	 */
	private int[] itsSelectedIndexes;
	private float itsDeltaG;

	public MultiplexOligoSet(int[] theSelectedIndexes, float theDeltaG){
		itsSelectedIndexes = theSelectedIndexes;
		itsDeltaG = theDeltaG;
	}

	public int[] getSelectedIndexes(){
		return itsSelectedIndexes;
	}

	public float getDeltaG(){
		return itsDeltaG;
	}

	public int getOligoCount(){
		int aCount = 0;
		for(int i = 0; i < itsSelectedIndexes.length; i++){
			if(itsSelectedIndexes[i] != -1)
				aCount++;
		}
		return aCount;
	}

	public int compareTo(Object theOther){
		MultiplexOligoSet aOther = (MultiplexOligoSet)theOther;
		if(getOligoCount() != aOther.getOligoCount())
			return aOther.getOligoCount() - getOligoCount();
		if(itsDeltaG != aOther.itsDeltaG)
			return Float.compare(aOther.itsDeltaG, itsDeltaG);
		for(int i = 0; i < itsSelectedIndexes.length && i < aOther.itsSelectedIndexes.length; i++){
			if(itsSelectedIndexes[i] != aOther.itsSelectedIndexes[i])
				return itsSelectedIndexes[i] - aOther.itsSelectedIndexes[i];
		}
		// The length is the final tie-break, so only identical index arrays compare equal.
		return itsSelectedIndexes.length - aOther.itsSelectedIndexes.length;
	}
}
