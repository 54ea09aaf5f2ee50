/*
 * Holds a sequence ID with one Oligo and one PrimerPair through plain getters and setters, all
 * null until set. toString joins them as labelled tab-separated pairs, using each object's own
 * toString and printing null for unset fields.
 */
package com.braderen.msa.data;

import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.PrimerPair;

import java.io.Serializable;

public class OligoTableObject 
implements Serializable
{

	private PrimerPair itsPrimerPair;
	private Oligo itsOligo;
	private String itsSeqID;
	
	public PrimerPair getPrimerPair(){
		return itsPrimerPair;
	}
	
	public Oligo getOligo(){
		return itsOligo;
	}
	
	public String getSeqID(){
		return itsSeqID;
	}
	
	public void setPrimerPair(PrimerPair theObj){
		itsPrimerPair = theObj;
	}
	
	public void setOligo(Oligo theObj){
		itsOligo = theObj;
	}
	
	public void setSeqID(String theSeqID){
		itsSeqID = theSeqID;
	}
	
	public String toString(){
		
		return "SeqID\t" + itsSeqID + "\tOligo\t" + itsOligo +"\tPrimerPair\t" + itsPrimerPair ;
	}
	
}
