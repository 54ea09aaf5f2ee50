package com.braderen.common.taqman.data;

import com.braderen.common.probe.data.Probe;

/**
 * A TaqMan probe. The extreme primer positions are the outermost sense and antisense primer
 * starts among the pairs that amplify it.
 */
public class TaqMan
extends Probe
{

	/**
	 * Primer starts follow the search's positions. A sense start is its 1-based first base, an
	 * antisense start the 1-based last base of its site. Both are 0 until set.
	 */
	private int itsExtremeSPrimerStartPos;
	private int itsExtremeAPrimerStartPos;

	public int getExtremeSPrimerStartPos(){
		return itsExtremeSPrimerStartPos;
	}

	public void setExtremeSPrimerStartPos(int thePos){
		itsExtremeSPrimerStartPos = thePos;
	}

	public int getExtremeAPrimerStartPos(){
		return itsExtremeAPrimerStartPos;
	}

	public void setExtremeAPrimerStartPos(int thePos){
		itsExtremeAPrimerStartPos = thePos;
	}
}
