package com.braderen.pp.multiplexing.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One multiplex set found: its capture probes, per sequence number the status texts of its
 * probe and primer pair and the reason a sequence has none, the average rating, the lowest
 * cross dimer dG and whether it is the selected set (1).
 */
public class MultiplexResult implements Serializable
{

	private int itsAlignedSetNo;
	private List itsProbes = new ArrayList();
	/**
	 * The three maps are keyed by sequence number.
	 */
	private Map itsPrimerStatuses = new HashMap();
	private Map itsProbeStatuses = new HashMap();
	private Map itsNotFoundReasons = new HashMap();
	private String itsStatus = "";
	private float itsAverageRating;
	private float itsDeltaG;
	private int itsProbeCount;
	/**
	 * 1 marks the selected set; 0, the default, marks any other.
	 */
	private int itsSelected;

	/**
	 * Package-private: sets are made through MultiplexResultSet.addResult, which numbers them 1,
	 * 2, and so on.
	 */
	MultiplexResult(int theAlignedSetNo){
		itsAlignedSetNo = theAlignedSetNo;
	}

	public int getAlignedSetNo(){
		return itsAlignedSetNo;
	}

	public List getProbes(){
		return itsProbes;
	}

	public Map getPrimerStatuses(){
		return itsPrimerStatuses;
	}

	public Map getProbeStatuses(){
		return itsProbeStatuses;
	}

	public Map getNotFoundReasons(){
		return itsNotFoundReasons;
	}

	public void setStatus(String theStatus){
		itsStatus = theStatus;
	}

	public float getAverageRating(){
		return itsAverageRating;
	}

	public void setAverageRating(float theRating){
		itsAverageRating = theRating;
	}

	public float getDeltaG(){
		return itsDeltaG;
	}

	public void setDeltaG(float theDg){
		itsDeltaG = theDg;
	}

	public int getProbeCount(){
		return itsProbeCount;
	}

	public void setProbeCount(int theCount){
		itsProbeCount = theCount;
	}

	public int getSelected(){
		return itsSelected;
	}

	public void setSelected(int theSelected){
		itsSelected = theSelected;
	}
}
