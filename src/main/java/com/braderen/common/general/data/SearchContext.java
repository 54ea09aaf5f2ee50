package com.braderen.common.general.data;

/**
 * The progress of a search that the search and its progress dialog share.
 */
public class SearchContext
extends ProgressModel
{
	private int itsNotFoundCount;
	/**
	 * Starts empty rather than null.
	 */
	private String[] itsSequenceNames = new String[0];
	private int itsPhase;

	public int getMaxValue(){
		return getMaximum();
	}

	/**
	 * Counts theCount more sequences on which nothing was found.
	 */
	public void addNotFound(int theCount){
		// Adds to the count, where setNotFoundCount replaces it.
		itsNotFoundCount += theCount;
		fireStateChanged();
	}

	public void setNotFoundCount(int theCount){
		itsNotFoundCount = theCount;
		fireStateChanged();
	}

	public int getNotFoundCount(){
		return itsNotFoundCount;
	}

	/**
	 * The names of the sequences the search runs over.
	 */
	public void setSequenceNames(String[] theNames){
		itsSequenceNames = theNames;
		fireStateChanged();
	}

	/**
	 * The phase the search is in: 0 the oligo search of each sequence, 1 the multiplexing.
	 */
	public void setPhase(int thePhase){
		itsPhase = thePhase;
		fireStateChanged();
	}

	/**
	 * Sequence theSeqNo is finished: moves the value on by theWeight and counts it finished.
	 */
	public void completeSequence(int theWeight, int theSeqNo){
		// The value moves by the weight and the finished count by one: a weight of 3 moves the bar
		// 3 while counting one sequence.
		updateCurrentValue(theWeight);
		advance(1);
	}
}
