/*
 * Holds a sense and an antisense Primer plus pair-level values such as product length, Tm, rating
 * and cross dimer dG. Copies are made in two ways: the copy constructor, which copies the primers
 * when asked, and clone, which keeps the same primer objects. equals and hashCode use only the two
 * primers' bases, so pairs that differ in position, rating or status still match in a HashSet or
 * in List.contains.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A sense and an antisense primer with the properties of their product. Two pairs are equal
 * when their primers have the same bases, so a pair found again at other positions is the
 * same pair.
 */
public class PrimerPair
implements Serializable, Cloneable
{

	private Primer itsSensePrimer;
	private Primer itsAntiSensePrimer;
	private String itsSeqAccNo;
	private int itsSeqNo;
	private int itsPrimerPairNo;
	private int itsChecked;
	private int itsOligoStatus;
	private String itsStatus;
	private float itsPairRating;
	private int itsProdLength;
	private float itsProdTm;
	private float itsProdTaOpt;
	private float itsCrossDimerDgIntr;
	private float itsCrossDimerDg3End;
	private List itsMinimalSetList;

	/**
	 * Starts with two empty primers rather than nulls, so equals and hashCode can call getBases on
	 * them. Both bases are then null, which Objects.equals and Objects.hash accept.
	 */
	public PrimerPair(){
		this(new Primer(), new Primer());
	}

	public PrimerPair(Primer theSensePrimer, Primer theAntiSensePrimer){
		itsSensePrimer = theSensePrimer;
		itsAntiSensePrimer = theAntiSensePrimer;
	}

	/**
	 * A copy of thePair. With theDepth above 0 the primers are copied too, so the copy's
	 * primers can be changed without changing thePair's.
	 */
	public PrimerPair(PrimerPair thePair, int theDepth){
		// Chains to the two-primer constructor first to share thePair's primers, then replaces
		// them with clones only for a positive depth. For example, depth 0 leaves both pairs
		// pointing at one Primer, so setting its Tm through either pair shows in both.
		this(thePair.itsSensePrimer, thePair.itsAntiSensePrimer);
		if (theDepth > 0) {
			itsSensePrimer = getNewPrimer(itsSensePrimer);
			itsAntiSensePrimer = getNewPrimer(itsAntiSensePrimer);
		}
		itsSeqAccNo = thePair.itsSeqAccNo;
		itsSeqNo = thePair.itsSeqNo;
		itsPrimerPairNo = thePair.itsPrimerPairNo;
		itsChecked = thePair.itsChecked;
		itsOligoStatus = thePair.itsOligoStatus;
		itsStatus = thePair.itsStatus;
		itsPairRating = thePair.itsPairRating;
		itsProdLength = thePair.itsProdLength;
		itsProdTm = thePair.itsProdTm;
		itsProdTaOpt = thePair.itsProdTaOpt;
		itsCrossDimerDgIntr = thePair.itsCrossDimerDgIntr;
		itsCrossDimerDg3End = thePair.itsCrossDimerDg3End;
		// The minimal set list is shared with thePair, not copied, at any depth.
		itsMinimalSetList = thePair.itsMinimalSetList;
	}

	/**
	 * A new primer holding thePrimer's values.
	 */
	public Primer getNewPrimer(Primer thePrimer){
		// Relies on Oligo.clone returning an object of thePrimer's runtime class, so the cast to
		// Primer holds and the GC clamp and bond fields come along.
		return (Primer) thePrimer.clone();
	}

	public Primer getSensePrimer(){
		return itsSensePrimer;
	}

	public void setSensePrimer(Primer thePrimer){
		itsSensePrimer = thePrimer;
	}

	public Primer getAntiSensePrimer(){
		return itsAntiSensePrimer;
	}

	public void setAntiSensePrimer(Primer thePrimer){
		itsAntiSensePrimer = thePrimer;
	}

	public String getSeqAccNo(){
		return itsSeqAccNo;
	}

	public void setSeqAccNo(String theSeqAccNo){
		itsSeqAccNo = theSeqAccNo;
	}

	public int getSeqNo(){
		return itsSeqNo;
	}

	public void setSeqNo(int theSeqNo){
		itsSeqNo = theSeqNo;
	}

	public int getPrimerPairNo(){
		return itsPrimerPairNo;
	}

	public void setPrimerPairNo(int thePrimerPairNo){
		itsPrimerPairNo = thePrimerPairNo;
	}

	public void setChecked(int theChecked){
		itsChecked = theChecked;
	}

	/**
	 * 0 = designed, 1 = entered or evaluated by the user.
	 */
	public int getOligoStatus(){
		return itsOligoStatus;
	}

	public void setOligoStatus(int theOligoStatus){
		itsOligoStatus = theOligoStatus;
	}

	public String getStatus(){
		return itsStatus;
	}

	public void setStatus(String theStatus){
		itsStatus = theStatus;
	}

	public float getPairRating(){
		return itsPairRating;
	}

	public void setPairRating(float theRating){
		itsPairRating = theRating;
	}

	public int getProdLength(){
		return itsProdLength;
	}

	public void setProdLength(int theLength){
		itsProdLength = theLength;
	}

	public float getProdTm(){
		return itsProdTm;
	}

	public void setProdTm(float theTm){
		itsProdTm = theTm;
	}

	public float getProdTaOpt(){
		return itsProdTaOpt;
	}

	public void setProdTaOpt(float theTa){
		itsProdTaOpt = theTa;
	}

	public float getCrossDimerDgIntr(){
		return itsCrossDimerDgIntr;
	}

	public void setCrossDimerDgIntr(float theDg){
		itsCrossDimerDgIntr = theDg;
	}

	public float getCrossDimerDg3End(){
		return itsCrossDimerDg3End;
	}

	public List getMinimalSetList(){
		return itsMinimalSetList;
	}

	public void setMinimalSetList(List theList){
		itsMinimalSetList = theList;
	}

	/**
	 * A copy sharing this pair's primers.
	 */
	public Object clone(){
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean equals(Object theObj){
		if (!(theObj instanceof PrimerPair)) {
			return false;
		}
		PrimerPair aPair = (PrimerPair) theObj;
		// Reads the other pair's primer fields directly, so a pair whose primer was set to null
		// throws NullPointerException here. Two pairs with the same bases but different positions
		// compare equal.
		return Objects.equals(itsSensePrimer.getBases(), aPair.itsSensePrimer.getBases())
				&& Objects.equals(itsAntiSensePrimer.getBases(), aPair.itsAntiSensePrimer.getBases());
	}

	public int hashCode(){
		// Hashes exactly the two values equals compares, so equal pairs always give equal hash
		// codes.
		return Objects.hash(itsSensePrimer.getBases(), itsAntiSensePrimer.getBases());
	}
}
