package com.braderen.common.sequence.data;

/**
 * An entry stored for a sequence, such as one of its primers, by its sequence id.
 */
public class SequenceEntry
{

	/**
	 * Fixed at construction.
	 */
	private int itsSeqId;

	public SequenceEntry(int theSeqId){
		itsSeqId = theSeqId;
	}

	public int getSeqId(){
		return itsSeqId;
	}
}
