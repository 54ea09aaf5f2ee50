package com.braderen.common.oligo.factory;

import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.probe.data.Probe;

/**
 * Builds primers and probes from their bases (5' to 3') with the properties computed for the
 * reaction conditions: Tm, GC%, the longest run, the hairpin and self-dimer dG over the whole
 * oligo and at its 3' end, and for primers the GC clamp and the 3'-end stability.
 */
public class OligoFactory
{

	/**
	 * This is the number of 3'-end bases used for the GC clamp and the 3'-end dG; Primer's
	 * comments assume 5.
	 */
	private static final int THREE_END = 5;

	private NearestNeighbour itsCalc;

	public OligoFactory(ReactionConditions theConditions){
		itsCalc = new NearestNeighbour(theConditions);
	}

	/**
	 * A sense (type 0) or antisense (type 1) primer of theBases.
	 */
	public Primer createPrimer(String theBases, boolean theSense){
		Primer aPrimer = new Primer();
		fill(aPrimer, theBases);
		aPrimer.setType(theSense ? 0 : 1);
		// Upper-casing lets lowercase g and c count toward the clamp.
		String aSeq = theBases.toUpperCase();
		// A primer shorter than five bases uses all of its bases. For example, ACGTACGG gives the
		// end TACGG and a clamp of 3.
		String aEnd = aSeq.substring(Math.max(0, aSeq.length() - THREE_END));
		int aClamp = 0;
		for (int i = 0; i < aEnd.length(); i++) {
			if (aEnd.charAt(i) == 'G' || aEnd.charAt(i) == 'C') {
				aClamp++;
			}
		}
		aPrimer.setGCClamp(aClamp);
		aPrimer.set3EndDg(itsCalc.dimer(aEnd, NearestNeighbour.reverseComplement(aEnd), false).itsDg);
		aPrimer.setHPBondIntr(itsCalc.hairpin(aSeq, false).itsBonds);
		aPrimer.setDimerBondIntr(itsCalc.dimer(aSeq, aSeq, false).itsBonds);
		aPrimer.setDimerBond3End(itsCalc.dimer(aSeq, aSeq, true).itsBonds);
		return aPrimer;
	}

	public Probe createProbe(String theBases){
		return fillProbe(new Probe(), theBases);
	}

	/**
	 * theProbe (a Probe or a kind of probe: TaqMan, Beacon) filled with the properties of
	 * theBases.
	 */
	public Probe fillProbe(Probe theProbe, String theBases){
		fill(theProbe, theBases);
		return theProbe;
	}

	private void fill(Oligo theOligo, String theBases){
		String aSeq = theBases.toUpperCase();
		// The bases are stored as given, while every property is computed from the upper-cased
		// copy.
		theOligo.setBases(theBases);
		theOligo.setLength(aSeq.length());
		// Primers keep their Tm here too; Oligo.getTm reads this field.
		theOligo.setProbeTm(itsCalc.tm(aSeq));
		theOligo.setGCPer(gcPercent(aSeq));
		theOligo.setRunLength(runLength(aSeq));
		theOligo.setHPDgIntr(itsCalc.hairpin(aSeq, false).itsDg);
		theOligo.setHPDg3End(itsCalc.hairpin(aSeq, true).itsDg);
		theOligo.setDimerDgIntr(itsCalc.dimer(aSeq, aSeq, false).itsDg);
		theOligo.setDimerDg3End(itsCalc.dimer(aSeq, aSeq, true).itsDg);
	}

	private static float gcPercent(String theSeq){
		// An empty sequence returns 0 rather than dividing by zero.
		if (theSeq.length() == 0) {
			return 0;
		}
		int aCount = 0;
		for (int i = 0; i < theSeq.length(); i++) {
			if (theSeq.charAt(i) == 'G' || theSeq.charAt(i) == 'C') {
				aCount++;
			}
		}
		// Other letters, such as N, count toward the length only. ACGT gives 50, and ACGN gives 50
		// as well.
		return 100f * aCount / theSeq.length();
	}

	/**
	 * The longest run: the most times one base (AAAA = 4) or one two-base repeat (ATATAT = 3)
	 * follows itself.
	 */
	private static int runLength(String theSeq){
		int aMax = 0;
		for (int aUnit = 1; aUnit <= 2; aUnit++) {
			for (int i = 0; i + aUnit <= theSeq.length(); i++) {
				String aRepeat = theSeq.substring(i, i + aUnit);
				// A unit such as AA is skipped because the one-base pass already counts that run.
				if (aUnit == 2 && aRepeat.charAt(0) == aRepeat.charAt(1)) {
					continue;
				}
				int aCount = 1;
				// The loop counts copies that follow position i directly. GATATATC gives 3 at i =
				// 1, since AT appears at 1, 3 and 5 and C at 7 ends the run. An empty sequence
				// gives 0 and any other sequence at least 1.
				while (theSeq.startsWith(aRepeat, i + aCount * aUnit)) {
					aCount++;
				}
				aMax = Math.max(aMax, aCount);
			}
		}
		return aMax;
	}
}
