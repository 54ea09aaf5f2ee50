package com.braderen.pp.multiplexing.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The multiplex sets found for the sequences of an alignment (its master sequence), and the
 * numbers of the sequences they were sought on.
 */
public class MultiplexResultSet implements Serializable
{

	private int itsMasterSeqNo;
	private List itsSeqNos = new ArrayList();
	private List itsResults = new ArrayList();
	/**
	 * The last set number handed out. It is 0 until the first addResult.
	 */
	private int itsLastSetNo;

	public MultiplexResultSet(int theMasterSeqNo){
		itsMasterSeqNo = theMasterSeqNo;
	}

	public int getMasterSeqNo(){
		return itsMasterSeqNo;
	}

	public List getSeqNos(){
		return itsSeqNos;
	}

	public List getResults(){
		return itsResults;
	}

	/**
	 * A new, empty set with the next aligned set number (1, 2, ...), added to the results.
	 */
	public MultiplexResult addResult(){
		// The pre-increment numbers sets from 1 and never repeats a number in this set, even if
		// results are later removed from the list.
		MultiplexResult aResult = new MultiplexResult(++itsLastSetNo);
		itsResults.add(aResult);
		return aResult;
	}
}
