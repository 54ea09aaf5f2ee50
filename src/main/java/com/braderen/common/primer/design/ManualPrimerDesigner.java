package com.braderen.common.primer.design;

import java.util.ArrayList;
import java.util.List;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerCandidate;
import com.braderen.common.snp.data.Snp;

/**
 * Pairs primers the user entered, found on a sequence, with each other, or with primers designed
 * at the planned sites of the other strand. An entered candidate keeps its bases and is kept
 * whatever its properties; a planned one (no bases) takes its bases from the sequence and must
 * keep the limits. Candidates: [0] sense, [1] antisense, each with its 0-based site start.
 */
public class ManualPrimerDesigner
extends PrimerSearchBase
{

	private ArrayList[] itsCandidates;

	public ManualPrimerDesigner(String seq, Snp snp, ProgressModel progressModel, ManualPrimerParams params,
			ReactionConditions rConds, SeqInfo seqInfo, ArrayList[] candidates)
	{
		super(seq, progressModel, params, rConds, seqInfo);
		itsCandidates = candidates;
	}

	public void initialize()
	{
		// Stays true only while every candidate has bases. pairPrimers then takes any product
		// length and skips the cross dimer limit. One planned candidate turns both checks back on.
		boolean entered = true;
		List[] primers = new List[2];
		for (int side = 0; side < 2; side++) {
			primers[side] = new ArrayList();
			boolean sense = side == 0;
			for (int i = 0; i < itsCandidates[side].size() && itsProgressModel.isActive(); i++) {
				PrimerCandidate candidate = (PrimerCandidate) itsCandidates[side].get(i);
				int start = candidate.getStartPos();
				int length = candidate.getLength();
				// A site running off either end of the sequence is skipped without an error.
				if (start < 0 || start + length > itsSeq.length()) {
					continue;
				}
				if (candidate.getBases().length() == 0) {
					entered = false;
					Primer primer = createPrimer(start, length, sense);
					if (isWithinLimits(primer)) {
						primers[side].add(primer);
					}
				} else {
					Primer primer = itsFactory.createPrimer(candidate.getBases(), sense);
					// Same positions as createPrimer. With start 10 and length 20, a sense primer
					// starts at 11 and an antisense one at 30.
					primer.setStartPos(sense ? start + 1 : start + length);
					primer.setOriginalPos(primer.getstartPos());
					primer.setRating(rate(primer));
					// Entered primers skip isWithinLimits, so they are kept whatever their
					// properties.
					primer.setOligoStatus(1);
					primers[side].add(primer);
				}
			}
		}
		itsPrimerPairs = pairPrimers(primers[0], primers[1], entered);
		itsStatus = itsPrimerPairs.isEmpty() ? STATUS_ERROR : STATUS_OK;
		// The error names only the accession, for entered and planned candidates alike.
		if (itsPrimerPairs.isEmpty()) {
			itsErrorMessage = "No pair of the entered primers fits " + itsSeqInfo.getAccession();
		}
	}
}
