package com.braderen.msa.probedesign;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerCandidate;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.design.ManualPrimerDesigner;
import com.braderen.common.primer.design.PrimerDesigner;
import com.braderen.common.probe.data.MSAProbeSearchParameters;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.msa.probesearch.ProbeSelector;
import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Supplier;

/**
 * Starts the TaqMan and probe set designs on an alignment: designs the candidates on each
 * sequence of the alignment (its bases without gaps), then lets the set designer choose the
 * minimal sets, which it stores under the alignment's number.
 */
public class AlignmentProbeDesign
{

	/**
	 * How far (C) a probe of the probe search lies above its primers' Tm, give or take
	 * PROBE_TM_TOL; the probe parameters hold none.
	 */
	public static final float PROBE_TM_ABOVE = 8f;
	public static final float PROBE_TM_TOL = 4f;

	private List itsSeqNames = new ArrayList();
	private List[] itsProbeGroups;
	private List[] itsPrimerGroups;
	private int[] itsSeqNos;

	/**
	 * Designs the TaqMan probes and primer pairs of each sequence in theAlignedSeqs
	 * (AlignedSeqInfo) and the TaqMan sets over them by the analysis type: the minimal sets (6) or
	 * those with shared probes (7), stored under theAlnSeqNo; else the probes common to the
	 * groups, with their primers aligned by design primer option 5 or 3.
	 */
	public static TaqManSetDesigner designTaqManSet(int theAlnSeqNo, List theAlignedSeqs,
			TaqManSearchParameters theParams, PrimerParameters thePrimerParams, ReactionConditions theConditions){
		TaqManParameters aTaqMan = theParams.getTaqManParameters();
		AlignmentProbeDesign aDesign = new AlignmentProbeDesign();
		aDesign.designCandidates(theAlignedSeqs, thePrimerParams, theConditions, aTaqMan, aTaqMan.getTqPrmTmDiff(),
				aTaqMan.getTqPrmTmDiffTol(), false, TaqMan::new, 1);
		for (int i = 0; i < aDesign.itsProbeGroups.length; i++) {
			for (Iterator aIter = aDesign.itsProbeGroups[i].iterator(); aIter.hasNext();) {
				TaqMan aProbe = (TaqMan) aIter.next();
				if (!isTaqManWithinLimits(aProbe.getBases().toUpperCase(), aProbe.getGCPer(), aTaqMan)) {
					aIter.remove();
				} else {
					setExtremePrimers(aProbe, aDesign.itsPrimerGroups[i]);
				}
			}
		}
		theParams.getMSAAnalysisParams().setSeqsInSetAList(aDesign.itsSeqNames);
		TaqManSetDesigner aDesigner = new TaqManSetDesigner(theParams);
		aDesigner.setSetId(theAlnSeqNo);
		MSAAnalysisParameters aAnalysis = theParams.getMSAAnalysisParams();
		if (aAnalysis.getSelectedAnalysisType() == 6) {
			aDesigner.designFromTaqMans(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos);
		} else if (aAnalysis.getSelectedAnalysisType() == 7) {
			aDesigner.designAlternative(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos);
		} else if (aAnalysis.getSelectedAnalysisType() < 5 && aAnalysis.getDesignPrimerOption() == 5) {
			aDesigner.designPrimerPairs(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos);
		} else if (aAnalysis.getSelectedAnalysisType() < 5 && aAnalysis.getDesignPrimerOption() == 3) {
			aDesigner.designPrimerBlocks(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos);
		} else {
			aDesigner.designWithProgress(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos,
					new DefaultProgressBarModel());
		}
		return aDesigner;
	}

	/**
	 * Designs the probes and primer pairs of each sequence in theAlignedSeqs (AlignedSeqInfo)
	 * and the probe sets over them by the analysis type: the minimal sets (6) or those with shared
	 * probes (7), stored under theAlnSeqNo; else the probes common to the groups.
	 */
	public static ProbeSelector designProbeSet(int theAlnSeqNo, List theAlignedSeqs,
			MSAProbeSearchParameters theParams, PrimerParameters thePrimerParams, ReactionConditions theConditions){
		AlignmentProbeDesign aDesign = new AlignmentProbeDesign();
		aDesign.designCandidates(theAlignedSeqs, thePrimerParams, theConditions,
				theParams.getProbeParamFactory().getCurrParameter(), PROBE_TM_ABOVE, PROBE_TM_TOL, false, Probe::new, 0);
		theParams.getMSAAnalysisParams().setSeqsInSetAList(aDesign.itsSeqNames);
		ProbeSelector aSelector = new ProbeSelector(theParams);
		aSelector.setAnalysisNo(theAlnSeqNo);
		int aType = theParams.getMSAAnalysisParams().getSelectedAnalysisType();
		if (aType == 6) {
			aSelector.selectProbes(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos);
		} else if (aType == 7) {
			aSelector.analyzeWithSharedProbes(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos);
		} else {
			aSelector.analyze(aDesign.itsProbeGroups, aDesign.itsPrimerGroups, aDesign.itsSeqNos, new DefaultProgressBarModel());
		}
		return aSelector;
	}

	/**
	 * One group for each sequence of theAlignedSeqs that holds bases: its primer pairs (by the
	 * PrimerDesigner), its probes made by theKind with their pair indexes counted from
	 * theIndexBase (see CandidateDesigner.designProbes for the Tm window), its number. The sequences carry no SNP, so a search location tied to one (2)
	 * falls back to the start of the sequence (0), as the SYBR Green search does. A group then
	 * also holds each candidate of the other groups that occurs in its sequence with its primers
	 * (see addSharedCandidates), so the set designers mark a sequence for every oligo it holds.
	 */
	public void designCandidates(List theAlignedSeqs, PrimerParameters thePrimerParams, ReactionConditions theConditions,
			OligoParameters theLimits, float theTmAbove, float theTmTol, boolean theAboveTaOpt, Supplier theKind,
			int theIndexBase){
		if (thePrimerParams.getSearchLocation() == 2) {
			thePrimerParams.setSearchLocation(0);
		}
		CandidateDesigner aDesigner = new CandidateDesigner(theConditions);
		List aProbes = new ArrayList();
		List aPrimers = new ArrayList();
		List aSeqNos = new ArrayList();
		List aSeqs = new ArrayList();
		List aInfos = new ArrayList();
		for (Iterator aIter = theAlignedSeqs.iterator(); aIter.hasNext();) {
			AlignedSeqInfo aSeq = (AlignedSeqInfo) aIter.next();
			String aBases = aSeq.getSeqBases().replaceAll("[^A-Za-z]", "");
			if (aBases.length() == 0) {
				continue;
			}
			SeqInfo aInfo = new SeqInfo(aSeq.getSeqNo(), aSeq.getSeqName(), aSeq.getSeqName());
			aInfo.setSeqLength(aBases.length());
			PrimerDesigner aPrimerDesigner = new PrimerDesigner(aBases.toUpperCase(), new Snp(), new ProgressModel(),
					thePrimerParams, theConditions, aInfo, null, new TemplateStruct(), null);
			aPrimerDesigner.design();
			List aPairs = aPrimerDesigner.getPrimerPairs();
			aPrimers.add(aPairs);
			aProbes.add(aDesigner.designProbes(aBases, aPairs, theLimits, theTmAbove, theTmTol, theAboveTaOpt, theKind, theIndexBase));
			aSeqNos.add(Integer.valueOf(aSeq.getSeqNo()));
			itsSeqNames.add(aSeq.getSeqName());
			aSeqs.add(aBases.toUpperCase());
			aInfos.add(aInfo);
		}
		addSharedCandidates(aSeqs, aInfos, aProbes, aPrimers, theConditions, theIndexBase);
		itsProbeGroups = (List[]) aProbes.toArray(new List[0]);
		itsPrimerGroups = (List[]) aPrimers.toArray(new List[0]);
		itsSeqNos = new int[aSeqNos.size()];
		for (int i = 0; i < itsSeqNos.length; i++) {
			itsSeqNos[i] = ((Integer) aSeqNos.get(i)).intValue();
		}
	}

	/**
	 * Adds to each group the candidates designed on the other sequences (theSeqs, upper case)
	 * that its sequence holds between the sites of one of their primer pairs: a copy of the
	 * candidate at its place there, with each such pair as ManualPrimerDesigner evaluates entered
	 * primers on that sequence (the group's own pair when it has the same primers).
	 */
	private static void addSharedCandidates(List theSeqs, List theInfos, List theProbes, List thePrimers,
			ReactionConditions theConditions, int theIndexBase){
		List[] aDesigned = new List[theProbes.size()];
		for (int g = 0; g < aDesigned.length; g++) {
			aDesigned[g] = new ArrayList((List) theProbes.get(g));
		}
		for (int h = 0; h < aDesigned.length; h++) {
			String aSeq = (String) theSeqs.get(h);
			List aPairs = (List) thePrimers.get(h);
			Map aCopies = new HashMap();
			Map aFound = new HashMap();
			for (int g = 0; g < aDesigned.length; g++) {
				for (Iterator aIter = aDesigned[g].iterator(); aIter.hasNext();) {
					Probe aProbe = (Probe) aIter.next();
					String aBases = aProbe.getBases().toUpperCase();
					if (g == h || holdsBases(aDesigned[h], aBases)) {
						continue;
					}
					for (Iterator aIndexes = aProbe.getPrimerIndexSet().iterator(); aIndexes.hasNext();) {
						PrimerPair aPair = (PrimerPair) ((List) thePrimers.get(g)).get(((Integer) aIndexes.next()).intValue() - theIndexBase);
						if (!aFound.containsKey(aPair)) {
							aFound.put(aPair, findPair(aSeq, aPair, (SeqInfo) theInfos.get(h), theConditions));
						}
						PrimerPair aHeld = (PrimerPair) aFound.get(aPair);
						int aAt = aHeld == null ? -1 : aSeq.indexOf(aBases, aHeld.getSensePrimer().getstartPos() - 1 + aHeld.getSensePrimer().getLength());
						if (aAt < 0 || aAt + aBases.length() > aHeld.getAntiSensePrimer().getstartPos() - aHeld.getAntiSensePrimer().getLength()) {
							continue;
						}
						Probe aCopy = (Probe) aCopies.get(aBases);
						if (aCopy == null) {
							aCopy = (Probe) aProbe.clone();
							aCopy.setPrimerIndexSet(new TreeSet());
							aCopy.setStartPos(aAt + 1);
							aCopy.setOriginalPos(aAt + 1);
							aCopies.put(aBases, aCopy);
							((List) theProbes.get(h)).add(aCopy);
						}
						if (aPairs.indexOf(aHeld) < 0) {
							aPairs.add(aHeld);
						}
						aCopy.getPrimerIndexSet().add(Integer.valueOf(aPairs.indexOf(aHeld) + theIndexBase));
					}
				}
			}
		}
	}

	private static boolean holdsBases(List theProbes, String theBases){
		for (Iterator aIter = theProbes.iterator(); aIter.hasNext();) {
			if (((Probe) aIter.next()).getBases().equalsIgnoreCase(theBases)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * thePair's primers as they stand on theSeq, the antisense site downstream of the sense
	 * one; null when theSeq does not hold both.
	 */
	private static PrimerPair findPair(String theSeq, PrimerPair thePair, SeqInfo theInfo, ReactionConditions theConditions){
		String aSense = thePair.getSensePrimer().getBases().toUpperCase();
		String aAntiSense = thePair.getAntiSensePrimer().getBases().toUpperCase();
		int aSenseAt = theSeq.indexOf(aSense);
		int aAntiAt = aSenseAt < 0 ? -1 : theSeq.indexOf(NearestNeighbour.reverseComplement(aAntiSense), aSenseAt + aSense.length());
		if (aAntiAt < 0) {
			return null;
		}
		ArrayList[] aCandidates = {new ArrayList(), new ArrayList()};
		aCandidates[0].add(new PrimerCandidate(aSense, aSenseAt, aSense.length(), PrimerCandidate.SENSE));
		aCandidates[1].add(new PrimerCandidate(aAntiSense, aAntiAt, aAntiSense.length(), PrimerCandidate.ANTISENSE));
		ManualPrimerDesigner aDesigner = new ManualPrimerDesigner(theSeq, new Snp(), new ProgressModel(),
				new ManualPrimerParams(), theConditions, theInfo, aCandidates);
		aDesigner.initialize();
		return (PrimerPair) aDesigner.getPrimerPairs().get(0);
	}

	public List[] getProbeGroups(){
		return itsProbeGroups;
	}

	public List[] getPrimerGroups(){
		return itsPrimerGroups;
	}

	public int[] getSeqNos(){
		return itsSeqNos;
	}

	public List getSeqNames(){
		return itsSeqNames;
	}

	/**
	 * The TaqMan limits: no G at the 5' end when avoided, the GC% within its range when checked,
	 * more C than G bases when the GC check is on.
	 */
	private static boolean isTaqManWithinLimits(String theBases, float theGCPer, TaqManParameters theParams){
		int aG = theBases.length() - theBases.replace("G", "").length();
		int aC = theBases.length() - theBases.replace("C", "").length();
		return !(theParams.isAvoidGBaseAt5End() && theBases.startsWith("G"))
				&& !(theParams.isGCPerChecked() && (theGCPer < theParams.getGCpercentageMin() || theGCPer > theParams.getGCpercentageMax()))
				&& !(theParams.isGCCheck() && aC <= aG);
	}

	/**
	 * The outermost sense and antisense primer starts among the pairs (1-based indexes into
	 * thePairs) that amplify theTaqMan.
	 */
	private static void setExtremePrimers(TaqMan theTaqMan, List thePairs){
		int aSense = Integer.MAX_VALUE;
		int aAntiSense = 0;
		for (Iterator aIter = theTaqMan.getPrimerIndexSet().iterator(); aIter.hasNext();) {
			PrimerPair aPair = (PrimerPair) thePairs.get(((Integer) aIter.next()).intValue() - 1);
			aSense = Math.min(aSense, aPair.getSensePrimer().getstartPos());
			aAntiSense = Math.max(aAntiSense, aPair.getAntiSensePrimer().getstartPos());
		}
		theTaqMan.setExtremeSPrimerStartPos(aSense);
		theTaqMan.setExtremeAPrimerStartPos(aAntiSense);
	}
}
