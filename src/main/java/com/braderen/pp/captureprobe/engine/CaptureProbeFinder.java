package com.braderen.pp.captureprobe.engine;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.msa.algorithm.MsaAlgorithm;
import com.braderen.common.oligo.calc.ProbeCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.filter.OligoFilter;
import com.braderen.common.snp.data.Snp;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;
import com.braderen.pp.captureprobe.task.ProgressSplitter.SubProgress;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the capture probes of one gap-free sequence: every window of the probe length range
 * whose probe (the window, or its reverse complement when antisense probes are output) meets the
 * limits - Tm within the target give or take the tolerance, hairpin and self dimer dG above
 * their limits, runs no longer than the limit, not on the avoid list - and that the alignment
 * algorithm passes (e.g. conserved in every target sequence). In evaluation mode only the probe
 * the user entered is judged. Positions are 1-based on the whole sequence (the offset is the
 * number of bases before the searched window): a sense probe's start is its first base, an
 * antisense probe's the last base of its site.
 */
public class CaptureProbeFinder
{

	private String itsBases;
	private SubProgress itsProgress;
	private CaptureProbeParameters itsParams;
	private ProbeCalculator itsCalc;
	private SelectedSeqInfo itsSeqInfo;
	private OligoFilter itsFilter;
	private MsaAlgorithm itsAlgorithm;
	private int itsOffset;
	private boolean itsEvaluationMode;
	private String itsProbeSequence = "";
	private boolean itsUserProbe;
	private CaptureProbeResult itsResult = new CaptureProbeResult();
	private String itsNotFoundMessage = "";
	/**
	 * One counter per entry of REASONS, at the same index; index 6 counts an entered probe that is
	 * not on the sequence.
	 */
	private int[] itsRejects = new int[REASONS.length];

	private static final String[] REASONS = {
		"on the avoid list", "Tm out of range", "hairpin dG", "self dimer dG", "run too long",
		"not conserved in the alignment", "not found on the sequence"
	};

	public CaptureProbeFinder(String theBases, Snp theSnp, SubProgress theProgress,
			CaptureProbeParameters theParams, ReactionConditions theConditions,
			SelectedSeqInfo theSeqInfo, OligoFilter theFilter, MsaAlgorithm theAlgorithm,
			int theOffset, boolean theAligned){
		// Upper case, so windows compare with the upper-cased entered probe and pass the [ACGT]
		// test in check.
		itsBases = theBases.toUpperCase();
		itsProgress = theProgress;
		itsParams = theParams;
		itsCalc = new ProbeCalculator(theConditions);
		itsSeqInfo = theSeqInfo;
		itsFilter = theFilter;
		itsAlgorithm = theAlgorithm;
		itsOffset = theOffset;
	}

	public void setEvaluationMode(boolean theMode){
		itsEvaluationMode = theMode;
	}

	public void setProbeSequence(String theBases){
		itsProbeSequence = theBases.trim().toUpperCase();
	}

	public void search(){
		boolean aSense = itsParams.isOutputSenseProbe();
		int aRow = itsAlgorithm.indexOf(itsSeqInfo.getAlignedSeqName() != null
				? itsSeqInfo.getAlignedSeqName() : itsSeqInfo.getSeqName());
		if(itsEvaluationMode){
			// The entered probe is taken as written on the sequence, else as its complement.
			int aFrom = itsBases.indexOf(itsProbeSequence);
			boolean aProbeSense = true;
			if(aFrom < 0){
				aFrom = itsBases.indexOf(OligoUtility.complement(itsProbeSequence));
				aProbeSense = false;
			}
			// indexOf("") returns 0, so an empty entry is rejected only by the length test.
			if(aFrom < 0 || itsProbeSequence.length() == 0)
				itsRejects[6]++;
			else
				check(aRow, aFrom, itsProbeSequence.length(), aProbeSense);
		}else{
			// Progress is tested once per length, so a stopped search still finishes the length it
			// is on. Evaluation mode does not test progress at all.
			for(int aLen = itsParams.getMinLength(); aLen <= itsParams.getMaxLength()
					&& itsProgress.isActive(); aLen++){
				for(int aFrom = 0; aFrom + aLen <= itsBases.length(); aFrom++)
					check(aRow, aFrom, aLen, aSense);
			}
		}
		// A search that keeps a probe leaves the message and the flag as they were. When no window
		// was even counted, for example on a sequence shorter than the minimum length, the message
		// is just "No capture probe found".
		if(itsResult.getProbes().isEmpty()){
			// Set only when nothing passed and a non-empty probe was entered.
			itsUserProbe = itsEvaluationMode && itsProbeSequence.length() > 0;
			itsNotFoundMessage = notFoundMessage();
		}
		// Reached on every path, so the part's units are added even after a stop.
		itsProgress.done();
	}

	/**
	 * Keeps the probe of the window from theFrom (0-based) of theLen bases when it meets the
	 * limits.
	 */
	private void check(int theRow, int theFrom, int theLen, boolean theSense){
		String aWindow = itsBases.substring(theFrom, theFrom + theLen);
		// For an entry found complemented, the window is its complement, so this gives back the
		// entered bases.
		String aBases = theSense ? aWindow : OligoUtility.complement(aWindow);
		// A window holding anything but A, C, G or T is skipped without being counted. Lower case
		// was already raised in the constructor.
		if(aWindow.replaceAll("[ACGT]", "").length() > 0)
			return;
		CaptureProbe aProbe = new CaptureProbe(itsCalc.createProbe(aBases));
		float aTmOff = Math.abs(aProbe.getTm() - itsParams.getIdealTm());
		// Tests run in REASONS order, and only the first failure is counted: a probe failing both
		// Tm and hairpin adds only to "Tm out of range".
		int aReason = -1;
		if(!itsFilter.accept(aBases))
			aReason = 0;
		else if(aTmOff > itsParams.getTmTolerance())
			aReason = 1;
		else if(aProbe.getHPDgIntr() < itsParams.getHairpinInternalDG()
				|| aProbe.getHPDg3End() < itsParams.getHairpin3EndDG())
			aReason = 2;
		else if(aProbe.getDimerDgIntr() < itsParams.getSelfDimerInternalDG()
				|| aProbe.getDimerDg3End() < itsParams.getSelfDimer3EndDG())
			aReason = 3;
		else if(aProbe.getRunLength() > itsParams.getMaxRunLen())
			aReason = 4;
		else if(!itsAlgorithm.verify(theRow, theFrom, theFrom + theLen - 1, itsBases.length(), !theSense))
			aReason = 5;
		if(aReason >= 0){
			itsRejects[aReason]++;
			return;
		}
		// The rating falls from 100 by up to 20 as the Tm leaves the target, and by up to 10
		// each as the hairpin and self dimer dG near their limits.
		float aRating = 100f - 20f * aTmOff / Math.max(itsParams.getTmTolerance(), 0.1f)
				- 10f * share(aProbe.getHPDgIntr(), itsParams.getHairpinInternalDG())
				- 10f * share(aProbe.getDimerDgIntr(), itsParams.getSelfDimerInternalDG());
		// Example: with tolerance 5, a Tm 2.5 off takes 10; a hairpin dG of -3 against a limit of
		// -6 takes 5; a self dimer dG equal to its limit takes 10; the rating is 75. The 0.1 floor
		// stops a tolerance of 0 from giving 0 / 0, since only an exact Tm reaches this line then.
		aProbe.setRating(Math.max(0f, aRating));
		aProbe.setStatus(OligoUtility.ratingStatus(aProbe.getRating()));
		aProbe.setType(theSense ? 0 : 1);
		aProbe.setProbeType(0);
		// A sense probe starts at its first base, an antisense probe at the last base of its site.
		aProbe.setStartPos(itsOffset + theFrom + (theSense ? 1 : theLen));
		aProbe.setSeqNo(itsSeqInfo.getSeqNo());
		// 1 marks a probe judged in evaluation mode, 0 one found by the search.
		aProbe.setOligoStatus(itsEvaluationMode ? 1 : 0);
		itsResult.getProbes().add(aProbe);
	}

	/**
	 * Share of the limit already used, 0 to 1. It is 0 when the limit or the dG is not negative,
	 * else dG / limit capped at 1, e.g. -3 against -6 gives 0.5.
	 */
	private static float share(float theDg, float theLimit){
		if(theLimit >= 0f || theDg >= 0f)
			return 0f;
		return Math.min(1f, theDg / theLimit);
	}

	/**
	 * Gives e.g. "No capture probe found: 3 Tm out of range, 1 hairpin dG"; reasons with no
	 * rejects are left out.
	 */
	private String notFoundMessage(){
		StringBuilder aMsg = new StringBuilder("No capture probe found");
		String aSep = ": ";
		for(int i = 0; i < REASONS.length; i++){
			if(itsRejects[i] > 0){
				aMsg.append(aSep).append(itsRejects[i]).append(' ').append(REASONS[i]);
				aSep = ", ";
			}
		}
		return aMsg.toString();
	}

	/**
	 * Best rated first.
	 */
	public void sortResults(){
		// Descending rating. Collections.sort is stable, so equal ratings keep the search order:
		// shorter lengths first, then by position.
		Collections.sort(itsResult.getProbes(), new Comparator(){
			public int compare(Object theFirst, Object theSecond){
				return Float.compare(((CaptureProbe)theSecond).getRating(), ((CaptureProbe)theFirst).getRating());
			}
		});
	}

	/**
	 * 0 when probes were found, 1 when none.
	 */
	public int getResultStatus(){
		return itsResult.getProbes().isEmpty() ? 1 : 0;
	}

	public String getNotFoundMessage(){
		return itsNotFoundMessage;
	}

	public void setNotFoundMessage(String theMessage){
		itsNotFoundMessage = theMessage;
	}

	public CaptureProbeResult getResult(){
		return itsResult;
	}

	/**
	 * Whether the probe the user entered failed the limits, so the result is to be rebuilt from
	 * its bases (getUserProbeBases).
	 */
	public boolean hasUserProbe(){
		return itsUserProbe;
	}

	public String getUserProbeBases(){
		return itsProbeSequence;
	}
}
