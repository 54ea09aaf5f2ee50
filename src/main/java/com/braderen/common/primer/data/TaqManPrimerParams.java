package com.braderen.common.primer.data;

/**
 * Limits of the primers of a TaqMan assay: the 3'-end dG (kcal/mol), the G and C count of the
 * last five 3' bases, the Tm mismatch between the two primers and the cross dimer dG between
 * them.
 */
public class TaqManPrimerParams
extends PrimerParameters
{

	/**
	 * dG values are kcal/mol and negative, so the range runs from -20 up to 0; default -9.
	 */
	private float its3EndDGlimit = get3EndDGlimitDefault();
	/**
	 * Counted over the last five 3' bases, hence the 0 to 5 range; default 1.
	 */
	private int itsMinGCClamp = getMinGCClampDefault();
	private int itsMaxAmpliconN = getMaxAmpliconNDefault();
	private float itsMaxTmMismatch = getMaxTmMismatchDefault();
	private float itsCrossDimerInternalDG = getCrossDimerInternalDGDefault();
	private float itsCrossDimer3EndDG = getCrossDimerInternalDGDefault();
	private boolean itsGCCountChecked = true;
	private boolean itsAvoidTBaseAt3End = true;
	private int itsMaxGCCount = getMaxGCCountDefault();

	public float get3EndDGlimit(){
		return its3EndDGlimit;
	}

	public void set3EndDGlimit(float theDg){
		its3EndDGlimit = theDg;
	}

	public float get3EndDGlimitLR(){
		return -20f;
	}

	public float get3EndDGlimitUR(){
		return 0f;
	}

	public float get3EndDGlimitDefault(){
		return -9f;
	}

	public int getMinGCClamp(){
		return itsMinGCClamp;
	}

	public void setMinGCClamp(int theCount){
		itsMinGCClamp = theCount;
	}

	public int getMinGCClampLR(){
		return 0;
	}

	public int getMinGCClampUR(){
		return 5;
	}

	public int getMinGCClampDefault(){
		return 1;
	}

	/**
	 * The most N (unknown) bases the amplicon may hold.
	 */
	public int getMaxAmpliconN(){
		return itsMaxAmpliconN;
	}

	public void setMaxAmpliconN(int theCount){
		itsMaxAmpliconN = theCount;
	}

	public int getMaxAmpliconNLR(){
		return 0;
	}

	public int getMaxAmpliconNUR(){
		return 10;
	}

	/**
	 * Default 0: an amplicon may hold no N base unless raised, at most to 10.
	 */
	public int getMaxAmpliconNDefault(){
		return 0;
	}

	public float getMaxTmMismatch(){
		return itsMaxTmMismatch;
	}

	public void setMaxTmMismatch(float theTm){
		itsMaxTmMismatch = theTm;
	}

	public float getMaxTmMismatchLR(){
		return 0f;
	}

	public float getMaxTmMismatchUR(){
		return 20f;
	}

	public float getMaxTmMismatchDefault(){
		// Default 5 degrees, settable from 0 to 20.
		return 5f;
	}

	public float getCrossDimerInternalDG(){
		return itsCrossDimerInternalDG;
	}

	public void setCrossDimerInternalDG(float theDg){
		itsCrossDimerInternalDG = theDg;
	}

	public void setCrossDimer3EndDG(float theDg){
		itsCrossDimer3EndDG = theDg;
	}

	public float getCrossDimerInternalDGLR(){
		return -20f;
	}

	public float getCrossDimerInternalDGUR(){
		return 0f;
	}

	/**
	 * Also the starting value of the 3'-end cross dimer dG, so both cross dimer limits begin at
	 * -6.
	 */
	public float getCrossDimerInternalDGDefault(){
		return -6f;
	}

	public boolean isGCCountChecked(){
		return itsGCCountChecked;
	}

	public void setGCCountChecked(boolean theChecked){
		itsGCCountChecked = theChecked;
	}

	public boolean isAvoidTBaseAt3End(){
		return itsAvoidTBaseAt3End;
	}

	public void setAvoidTBaseAt3End(boolean theAvoid){
		itsAvoidTBaseAt3End = theAvoid;
	}

	/**
	 * The most G and C bases the last five 3' bases may hold.
	 */
	public int getMaxGCCount(){
		return itsMaxGCCount;
	}

	public void setMaxGCCount(int theCount){
		itsMaxGCCount = theCount;
	}

	public int getMaxGCCountLR(){
		return 0;
	}

	public int getMaxGCCountUR(){
		return 5;
	}

	public int getMaxGCCountDefault(){
		// At most 3 of the last five 3' bases may be G or C by default; the range 0 to 5 matches
		// the five bases counted.
		return 3;
	}
}
