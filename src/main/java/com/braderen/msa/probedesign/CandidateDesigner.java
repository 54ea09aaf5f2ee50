package com.braderen.msa.probedesign;

import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.Probe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Designs the probe candidates the set designers choose from, on one ungapped sequence: the
 * probes inside the product of a primer pair that keep within the probe limits, their Tm a
 * given number of degrees above the pair's primers or its optimal annealing temperature.
 * Positions are 1-based.
 */
public class CandidateDesigner
{

	private OligoFactory itsFactory;

	public CandidateDesigner(ReactionConditions theConditions){
		itsFactory = new OligoFactory(theConditions);
	}

	/**
	 * The sense probes inside the products of thePairs on theSeq. At each position the length
	 * whose Tm comes nearest theTmAbove degrees above a pair's optimal annealing temperature
	 * (theAboveTaOpt) or its lower primer Tm (otherwise) is tried; it is kept
	 * for the pair when its Tm is within theTmTol of that and it keeps within theLimits. A probe
	 * found in several products is one probe whose primer index set holds each pair's index
	 * (counted from theIndexBase); each probe object is a copy of theKind (a Probe, TaqMan or Beacon).
	 */
	public List designProbes(String theSeq, List thePairs, OligoParameters theLimits, float theTmAbove,
			float theTmTol, boolean theAboveTaOpt, Probe theKind, int theIndexBase){
		String aSeq = theSeq.toUpperCase();
		// Filled probes are cached by 0-based start and length across all pairs, so overlapping
		// products reuse one object.
		Map aFilled = new HashMap();
		Map aProbes = new HashMap();
		List aOrder = new ArrayList();
		for (int p = 0; p < thePairs.size(); p++) {
			PrimerPair aPair = (PrimerPair) thePairs.get(p);
			Primer aFwd = aPair.getSensePrimer();
			Primer aRev = aPair.getAntiSensePrimer();
			// Example: primer Tms 58 and 60 with theTmAbove 8 give a target of 66.
			float aTarget = (theAboveTaOpt ? aPair.getProdTaOpt() : Math.min(aFwd.getProbeTm(), aRev.getProbeTm())) + theTmAbove;
			// First 0-based index after the sense primer, then the exclusive end before the
			// antisense site. Example: sense start 11, length 20 gives 30; antisense start 200,
			// length 20 gives 180.
			int aFirst = aFwd.getstartPos() + aFwd.getLength() - 1;
			int aLast = aRev.getstartPos() - aRev.getLength();
			for (int i = aFirst; i < aLast; i++) {
				Probe aBest = null;
				for (int aLen = theLimits.getMinLength(); aLen <= theLimits.getMaxLength() && i + aLen <= aLast; aLen++) {
					Probe aProbe = (Probe) aFilled.get(i + ":" + aLen);
					if (aProbe == null) {
						aProbe = (Probe) theKind.clone();
						aProbe.setPrimerIndexSet(new TreeSet());
						itsFactory.fillProbe(aProbe, aSeq.substring(i, i + aLen));
						aFilled.put(i + ":" + aLen, aProbe);
					}
					// Strict less-than keeps the shorter length on a tie.
					if (aBest == null || Math.abs(aProbe.getProbeTm() - aTarget) < Math.abs(aBest.getProbeTm() - aTarget)) {
						aBest = aProbe;
					}
				}
				if (aBest == null || Math.abs(aBest.getProbeTm() - aTarget) > theTmTol || !theLimits.keepsLimits(aBest)) {
					continue;
				}
				String aKey = i + ":" + aBest.getLength();
				Probe aProbe = (Probe) aProbes.get(aKey);
				if (aProbe == null) {
					aProbe = aBest;
					aProbe.setStartPos(i + 1);
					aProbe.setOriginalPos(i + 1);
					// The rating is set by the first pair that keeps this probe. Example: Tm 67.5
					// against a target of 66 rates 98.5.
					aProbe.setRating(100 - Math.abs(aProbe.getProbeTm() - aTarget));
					aProbes.put(aKey, aProbe);
					aOrder.add(aProbe);
				}
				// A TreeSet, so each pair index is held once.
				aProbe.getPrimerIndexSet().add(Integer.valueOf(p + theIndexBase));
			}
		}
		return aOrder;
	}
}
