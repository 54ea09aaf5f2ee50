package com.braderen.msa.probedesign;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.msa.data.MSAAnalysisParameters;
import com.braderen.common.msa.oligo.AlignmentData;
import com.braderen.common.oligo.calc.NearestNeighbour;
import com.braderen.common.oligo.data.Oligo;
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
import com.braderen.msa.oligo.AlignedSequence;
import com.braderen.msa.oligo.MinimalTaxaOligoVerifier;
import com.braderen.msa.oligo.PrimerVerifier;
import com.braderen.msa.oligo.SpeciesOligoVerifierAlt;
import com.braderen.msa.probesearch.ProbeSelector;
import com.braderen.oligoproject.app.AppContext;
import com.braderen.oligoproject.msa.data.AlignmentModel;
import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import lombok.SneakyThrows;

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

	/**
	 * Names of the sequences that got a group, in group order; they become the analysis
	 * parameters' set A list.
	 */
	private List itsSeqNames = new ArrayList();
	/**
	 * Index i of the probe groups, primer groups, sequence numbers and names always refers to the
	 * same sequence.
	 */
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
		// Index base 1: the TaqMan set designer and setExtremePrimers read a probe's primer
		// indexes as list positions plus 1. The verifier is built while these arguments are
		// evaluated, so it sees the set lists as they stood before this call.
		aDesign.designCandidates(theAlignedSeqs, thePrimerParams, theConditions, aTaqMan, aTaqMan.getTqPrmTmDiff(),
				aTaqMan.getTqPrmTmDiffTol(), false, new TaqMan(), 1, verifier(theParams.getMSAAnalysisParams(), theAlnSeqNo));
		// This filter runs after designCandidates, so the probes are already shared across groups
		// and their starts are alignment columns; the extreme primer starts taken here are columns
		// too.
		for (int i = 0; i < aDesign.itsProbeGroups.length; i++) {
			for (Iterator aIter = aDesign.itsProbeGroups[i].iterator(); aIter.hasNext();) {
				TaqMan aProbe = (TaqMan) aIter.next();
				// The G and C counts are case-sensitive, hence the upper case.
				if (!isTaqManWithinLimits(aProbe.getBases().toUpperCase(), aProbe.getGCPer(), aTaqMan)) {
					aIter.remove();
				} else {
					setExtremePrimers(aProbe, aDesign.itsPrimerGroups[i]);
				}
			}
		}
		// Replaces the set A list with the names of the designed sequences; the verifier above was
		// built from the earlier list.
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
			// Reached by type 5, by types below 5 with another primer option, and by any type
			// above 7.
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
		// Index base 0 here, unlike the TaqMan design; the Tm window is the fixed PROBE_TM_ABOVE,
		// give or take PROBE_TM_TOL.
		aDesign.designCandidates(theAlignedSeqs, thePrimerParams, theConditions,
				theParams.getProbeParamFactory().getCurrParameter(), PROBE_TM_ABOVE, PROBE_TM_TOL, false, new Probe(), 0,
				verifier(theParams.getMSAAnalysisParams(), theAlnSeqNo));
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
	 * PrimerDesigner), its probes copied from theKind with their pair indexes counted from
	 * theIndexBase (see CandidateDesigner.designProbes for the Tm window), its number. The sequences carry no SNP, so a search location tied to one (2)
	 * falls back to the start of the sequence (0), as the SYBR Green search does. A group then
	 * also holds each candidate of the other groups that occurs in its sequence with its primers
	 * (see addSharedCandidates), so the set designers mark a sequence for every oligo it holds.
	 * Primers and probes are kept where theVerifier accepts them on the alignment. In the end each
	 * oligo's start is its alignment column, its original position the one on its sequence.
	 */
	public void designCandidates(List theAlignedSeqs, PrimerParameters thePrimerParams, ReactionConditions theConditions,
			OligoParameters theLimits, float theTmAbove, float theTmTol, boolean theAboveTaOpt, Probe theKind,
			int theIndexBase, AlignmentData theVerifier){
		// This changes the caller's parameter object, so the fallback stays in force after the
		// call.
		if (thePrimerParams.getSearchLocation() == 2) {
			thePrimerParams.setSearchLocation(0);
		}
		CandidateDesigner aDesigner = new CandidateDesigner(theConditions);
		List aProbes = new ArrayList();
		List aPrimers = new ArrayList();
		List aSeqNos = new ArrayList();
		List aSeqs = new ArrayList();
		List aInfos = new ArrayList();
		List aColumns = new ArrayList();
		for (Iterator aIter = theAlignedSeqs.iterator(); aIter.hasNext();) {
			AlignedSeqInfo aSeq = (AlignedSeqInfo) aIter.next();
			// Drops gaps and any other non-letter, so probe and primer positions are offsets on
			// the ungapped sequence.
			String aBases = aSeq.getSeqBases().replaceAll("[^A-Za-z]", "");
			// A sequence with no bases gets no group, so a group's index can differ from the
			// sequence's index in theAlignedSeqs; itsSeqNos maps groups back.
			if (aBases.length() == 0) {
				continue;
			}
			SeqInfo aInfo = new SeqInfo(aSeq.getSeqNo(), aSeq.getSeqName(), aSeq.getSeqName());
			aInfo.setSeqLength(aBases.length());
			PrimerDesigner aPrimerDesigner = new PrimerDesigner(aBases.toUpperCase(), new Snp(), new ProgressModel(),
					thePrimerParams, theConditions, aInfo, null, new TemplateStruct(), null);
			aPrimerDesigner.setAlignmentData(theVerifier);
			aPrimerDesigner.design();
			List aPairs = aPrimerDesigner.getPrimerPairs();
			aPrimers.add(aPairs);
			List aKept = aDesigner.designProbes(aBases, aPairs, theLimits, theTmAbove, theTmTol, theAboveTaOpt, theKind, theIndexBase);
			for (Iterator aKeptIter = aKept.iterator(); aKeptIter.hasNext();) {
				Probe aProbe = (Probe) aKeptIter.next();
				// Turns the 1-based start into 0-based first and last indexes, both inclusive.
				// Example: start 11, length 20 checks 10 to 29.
				if (!aPrimerDesigner.isAcceptedByAlignment(aProbe.getstartPos() - 1, aProbe.getstartPos() + aProbe.getLength() - 2, true)) {
					aKeptIter.remove();
				}
			}
			aProbes.add(aKept);
			aSeqNos.add(Integer.valueOf(aSeq.getSeqNo()));
			itsSeqNames.add(aSeq.getSeqName());
			// Kept upper case because addSharedCandidates finds primers and probes with a
			// case-sensitive indexOf.
			aSeqs.add(aBases.toUpperCase());
			aInfos.add(aInfo);
			aColumns.add(new AlignedSequence(aSeq.getSeqBases(), aBases.length()));
		}
		// Must run before the column conversion below: it finds sites by offsets on the ungapped
		// sequences and compares them with the primer starts.
		addSharedCandidates(aSeqs, aInfos, aProbes, aPrimers, theConditions, theIndexBase);
		for (int g = 0; g < aColumns.size(); g++) {
			AlignedSequence aColumn = (AlignedSequence) aColumns.get(g);
			for (Iterator aIter = ((List) aProbes.get(g)).iterator(); aIter.hasNext();) {
				toColumn((Oligo) aIter.next(), aColumn);
			}
			for (Iterator aIter = ((List) aPrimers.get(g)).iterator(); aIter.hasNext();) {
				PrimerPair aPair = (PrimerPair) aIter.next();
				toColumn(aPair.getSensePrimer(), aColumn);
				toColumn(aPair.getAntiSensePrimer(), aColumn);
			}
		}
		itsProbeGroups = (List[]) aProbes.toArray(new List[0]);
		itsPrimerGroups = (List[]) aPrimers.toArray(new List[0]);
		itsSeqNos = new int[aSeqNos.size()];
		for (int i = 0; i < itsSeqNos.length; i++) {
			itsSeqNos[i] = ((Integer) aSeqNos.get(i)).intValue();
		}
	}

	/**
	 * The check of the analysis type over the sequences of the alignment theAlnSeqNo: an oligo no
	 * other sequence holds (5), one no set B sequence holds (6, 7), else one conserved over set A,
	 * within the mismatches and ambiguous bases allowed and with its conserved bases at the 3'
	 * end, that no set B sequence holds.
	 */
	@SneakyThrows
	public static AlignmentData verifier(MSAAnalysisParameters theAnalysis, int theAlnSeqNo){
		// Reads the set A and B lists as they are at the time of the call.
		List aSeqs = AlignmentModel.targetSequences(AppContext.itsSeqModule.getAlignedSeqs(theAlnSeqNo));
		List aSetA = theAnalysis.getSeqsInSetAList();
		List aSetB = theAnalysis.getSeqsInSetBList();
		if (theAnalysis.getSelectedAnalysisType() == 5) {
			return new SpeciesOligoVerifierAlt(aSeqs, aSetA, aSetB, 0, 0);
		} else if (theAnalysis.getSelectedAnalysisType() >= 6) {
			return new MinimalTaxaOligoVerifier(aSeqs, aSetA, aSetB, 0);
		}
		return new PrimerVerifier(aSeqs, aSetA, aSetB, theAnalysis.getNoofMismatchAllowed(),
				theAnalysis.getAmbBasesAllowedinPrimer(), theAnalysis.getConservedBasesAllowedForPrimer());
	}

	/**
	 * Adds to each group the candidates designed on the other sequences (theSeqs, upper case)
	 * that its sequence holds between the sites of one of their primer pairs: the group's own
	 * candidate with the same bases, else a copy of the candidate at its place there, with each
	 * such pair as ManualPrimerDesigner evaluates entered primers on that sequence (the group's
	 * own pair when it has the same primers).
	 */
	private static void addSharedCandidates(List theSeqs, List theInfos, List theProbes, List thePrimers,
			ReactionConditions theConditions, int theIndexBase){
		// Snapshot of each group's own candidates, taken before any are added, so a copy placed in
		// one group is not spread again to the others.
		List[] aDesigned = new List[theProbes.size()];
		for (int g = 0; g < aDesigned.length; g++) {
			aDesigned[g] = new ArrayList((List) theProbes.get(g));
		}
		for (int h = 0; h < aDesigned.length; h++) {
			String aSeq = (String) theSeqs.get(h);
			List aPairs = (List) thePrimers.get(h);
			// One copy per base string for this target group, so a candidate reached from several
			// groups or pairs is added once and gathers all their indexes.
			Map aCopies = new HashMap();
			// Caches findPair by source pair, misses included (containsKey, not a null test), so
			// each pair is located on this sequence only once.
			Map aFound = new HashMap();
			for (int g = 0; g < aDesigned.length; g++) {
				for (Iterator aIter = aDesigned[g].iterator(); aIter.hasNext();) {
					Probe aProbe = (Probe) aIter.next();
					String aBases = aProbe.getBases().toUpperCase();
					if (g == h) {
						continue;
					}
					for (Iterator aIndexes = aProbe.getPrimerIndexSet().iterator(); aIndexes.hasNext();) {
						// Pairs appended to a group in an earlier round go to the end of its list,
						// so the indexes stored with the designed candidates still point at the
						// same pairs.
						PrimerPair aPair = (PrimerPair) ((List) thePrimers.get(g)).get(((Integer) aIndexes.next()).intValue() - theIndexBase);
						if (!aFound.containsKey(aPair)) {
							aFound.put(aPair, findPair(aSeq, aPair, (SeqInfo) theInfos.get(h), theConditions));
						}
						PrimerPair aHeld = (PrimerPair) aFound.get(aPair);
						// Searches from the first base after the sense primer, 0-based. Example:
						// sense start 11, length 20 searches from 30.
						int aAt = aHeld == null ? -1 : aSeq.indexOf(aBases, aHeld.getSensePrimer().getstartPos() - 1 + aHeld.getSensePrimer().getLength());
						// The probe must end before the antisense site, the same bound
						// designProbes uses. Example: antisense start 200, length 20 allows an
						// exclusive end up to 180. A null aHeld gives -1 and stops here.
						if (aAt < 0 || aAt + aBases.length() > aHeld.getAntiSensePrimer().getstartPos() - aHeld.getAntiSensePrimer().getLength()) {
							continue;
						}
						Probe aCopy = (Probe) aCopies.get(aBases);
						if (aCopy == null) {
							// Reuses the group's own candidate with the same bases, ignoring case,
							// instead of adding a duplicate.
							aCopy = heldProbe(aDesigned[h], aBases);
						}
						if (aCopy == null) {
							aCopy = (Probe) aProbe.clone();
							// The copy gets an empty index set so the source group's pair indexes
							// are not carried over; its start becomes the 1-based offset on this
							// sequence.
							aCopy.setPrimerIndexSet(new TreeSet());
							aCopy.setStartPos(aAt + 1);
							aCopy.setOriginalPos(aAt + 1);
							aCopies.put(aBases, aCopy);
							((List) theProbes.get(h)).add(aCopy);
						}
						// A pair equal to one already in the list keeps that entry's index.
						if (aPairs.indexOf(aHeld) < 0) {
							aPairs.add(aHeld);
						}
						aCopy.getPrimerIndexSet().add(Integer.valueOf(aPairs.indexOf(aHeld) + theIndexBase));
					}
				}
			}
		}
	}

	/**
	 * Moves theOligo's start to its alignment column (1-based) on theColumns; its original
	 * position stays the one on the sequence.
	 */
	private static void toColumn(Oligo theOligo, AlignedSequence theColumns){
		// Converts the 1-based start to 0-based for getPosition and the result back to 1-based.
		theOligo.setStartPos(theColumns.getPosition(theOligo.getstartPos() - 1) + 1);
	}

	/**
	 * The probe of theProbes with theBases, or null.
	 */
	private static Probe heldProbe(List theProbes, String theBases){
		for (Iterator aIter = theProbes.iterator(); aIter.hasNext();) {
			Probe aProbe = (Probe) aIter.next();
			if (aProbe.getBases().equalsIgnoreCase(theBases)) {
				return aProbe;
			}
		}
		return null;
	}

	/**
	 * thePair's primers as they stand on theSeq, the antisense site downstream of the sense
	 * one; null when theSeq does not hold both.
	 */
	private static PrimerPair findPair(String theSeq, PrimerPair thePair, SeqInfo theInfo, ReactionConditions theConditions){
		String aSense = thePair.getSensePrimer().getBases().toUpperCase();
		String aAntiSense = thePair.getAntiSensePrimer().getBases().toUpperCase();
		// Only the first occurrence of the sense primer is tried.
		int aSenseAt = theSeq.indexOf(aSense);
		// The antisense primer is searched as its reverse complement, starting after the sense
		// primer's end.
		int aAntiAt = aSenseAt < 0 ? -1 : theSeq.indexOf(NearestNeighbour.reverseComplement(aAntiSense), aSenseAt + aSense.length());
		if (aAntiAt < 0) {
			return null;
		}
		ArrayList[] aCandidates = {new ArrayList(), new ArrayList()};
		// Starts are given 0-based here.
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
		// Counts by removing each base; this is case-sensitive, so callers pass upper case.
		// Example: "GCCAT" has 1 G and 2 C, which passes the C over G check.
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
		// With an empty index set both values stay at these starting values.
		int aSense = Integer.MAX_VALUE;
		int aAntiSense = 0;
		for (Iterator aIter = theTaqMan.getPrimerIndexSet().iterator(); aIter.hasNext();) {
			// Indexes are 1-based, matching index base 1 of the TaqMan design.
			PrimerPair aPair = (PrimerPair) thePairs.get(((Integer) aIter.next()).intValue() - 1);
			aSense = Math.min(aSense, aPair.getSensePrimer().getstartPos());
			aAntiSense = Math.max(aAntiSense, aPair.getAntiSensePrimer().getstartPos());
		}
		theTaqMan.setExtremeSPrimerStartPos(aSense);
		theTaqMan.setExtremeAPrimerStartPos(aAntiSense);
	}
}
