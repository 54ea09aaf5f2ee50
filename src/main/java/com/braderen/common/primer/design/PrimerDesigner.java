package com.braderen.common.primer.design;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.msa.oligo.AlignmentData;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.homology.HomologyList;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.AppContext;

import lombok.SneakyThrows;

/**
 * Designs primer pairs on a sequence: every sense and antisense site of each length in the
 * parameter range, where the search location allows it, is made a primer; primers within the
 * limits, accepted by the alignment and absent from the cross-homology sequences are rated, the
 * best of each strand are paired within the product length range, and the best pairs kept.
 */
public class PrimerDesigner
extends PrimerSearchBase
{

	/** How many primers of each strand, best first, are tried in pairs. */
	private static final int PAIRED_PER_STRAND = 300;

	private Snp itsSnp;
	private HomologyList itsHomologyList;
	private List itsSensePrimers = new ArrayList();
	private List itsAntiSensePrimers = new ArrayList();

	public PrimerDesigner(String seq, Snp snp, ProgressModel progressModel, PrimerParameters params,
			ReactionConditions rConds, SeqInfo seqInfo, HomologyList homologyList, TemplateStruct tStruct,
			String junction)
	{
		super(seq, progressModel, params, rConds, seqInfo);
		itsSnp = snp;
		itsHomologyList = homologyList;
	}

	public void setAlignmentData(AlignmentData alignmentData)
	{
		itsAlignmentData = alignmentData;
	}

	public List getSensePrimers()
	{
		return itsSensePrimers;
	}

	public List getAntiSensePrimers()
	{
		return itsAntiSensePrimers;
	}

	public void design()
	{
		int seqLen = itsSeq.length();
		// A minimum and maximum entered the wrong way round are swapped, not rejected.
		int minLen = Math.min(itsParams.getMinLength(), itsParams.getMaxLength());
		int maxLen = Math.max(itsParams.getMinLength(), itsParams.getMaxLength());
		List excluded = excludedBases();
		int progress = 0;
		for (int start = 0; start < seqLen && itsProgressModel.isActive(); start++) {
			// start + len <= seqLen keeps every site on the sequence, so createPrimer's substring
			// stays in range.
			for (int len = minLen; len <= maxLen && start + len <= seqLen; len++) {
				if (isSenseSite(start)) {
					addPrimer(itsSensePrimers, start, len, true, excluded);
				}
				// start + len is the exclusive site end. With 5000 bases and 1000 from the end,
				// location 1 takes sites ending past base 4000.
				if (isAntiSenseSite(start + len, seqLen)) {
					addPrimer(itsAntiSensePrimers, start, len, false, excluded);
				}
			}
			// Scales progress to the sequence info's length. The long cast keeps the product from
			// overflowing int. With both lengths 5000 and start 2499, done is 2500. The steps sum
			// to the full length when the loop completes.
			int done = (int) ((long) itsSeqInfo.getSeqLength() * (start + 1) / seqLen);
			itsProgressModel.updateCurrentValue(done - progress);
			progress = done;
		}
		itsProgressModel.advance(1);
		// The error names the sense strand when both are empty.
		if (itsSensePrimers.isEmpty() || itsAntiSensePrimers.isEmpty()) {
			itsErrorMessage = "No " + (itsSensePrimers.isEmpty() ? "sense" : "antisense")
					+ " primer of " + minLen + "-" + maxLen + " bases within the limits on " + itsSeqInfo.getAccession();
			return;
		}
		// Only the best 300 of each strand are paired, so at most 90000 pairs are weighed.
		itsPrimerPairs = pairPrimers(best(itsSensePrimers), best(itsAntiSensePrimers), false);
		if (itsPrimerPairs.isEmpty()) {
			itsErrorMessage = "No primer pair with a product of " + itsParams.getMinProductLen() + "-"
					+ itsParams.getMaxProductLen() + " bases on " + itsSeqInfo.getAccession();
			return;
		}
		itsStatus = STATUS_OK;
	}

	private void addPrimer(List primers, int start, int len, boolean sense, List excluded)
	{
		// end is inclusive, hence the - 1. The alignment check runs before the primer is built, so
		// rejected sites cost no property work.
		if (!isAcceptedByAlignment(start, start + len - 1, sense)) {
			return;
		}
		Primer primer = createPrimer(start, len, sense);
		if (!isWithinLimits(primer)) {
			return;
		}
		String bases = primer.getBases().toUpperCase();
		// The primer and its reverse complement are both looked for, so a match on either strand
		// of an excluded sequence rejects it.
		String other = ClipboardFileUtility.reverseComplement(bases);
		for (int i = 0; i < excluded.size(); i++) {
			String seq = (String) excluded.get(i);
			if (seq.contains(bases) || seq.contains(other)) {
				return;
			}
		}
		primers.add(primer);
	}

	/**
	 * Location 0: the sense primer starts within the first getMaxBasesFromEnd bases; location 1:
	 * the antisense site ends within the last ones. Other locations bound the product instead.
	 */
	private boolean isSenseSite(int start)
	{
		return itsParams.getSearchLocation() != 0 || start < itsParams.getMaxBasesFromEnd();
	}

	private boolean isAntiSenseSite(int end, int seqLen)
	{
		return itsParams.getSearchLocation() != 1 || end > seqLen - itsParams.getMaxBasesFromEnd();
	}

	/**
	 * Location 2: the product holds the SNP; location 5: it lies within the manual range.
	 */
	protected boolean acceptsProduct(int first, int last)
	{
		switch (itsParams.getSearchLocation()) {
			case 2:
				// The SNP location and the product bounds are all 1-based, and both ends count as
				// inside.
				return first <= itsSnp.getSNPLocation() && itsSnp.getSNPLocation() <= last;
			case 5:
				return first >= itsParams.getBPStartRange() && last <= itsParams.getBPEndRange();
			default:
				return true;
		}
	}

	private static List best(List primers)
	{
		List sorted = new ArrayList(primers);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object first, Object second)
			{
				// second before first sorts highest rating first; Collections.sort is stable, so
				// ties keep their site order.
				return Float.compare(((Oligo) second).getRating(), ((Oligo) first).getRating());
			}
		});
		// The sublist is a view of the new sorted list, not of the caller's list.
		return sorted.size() > PAIRED_PER_STRAND ? sorted.subList(0, PAIRED_PER_STRAND) : sorted;
	}

	/**
	 * The bases (upper case, gaps removed) of the sequences the primers must not bind to.
	 */
	@SneakyThrows
	private List excludedBases()
	{
		List bases = new ArrayList();
		// No list, or the avoid option off, gives an empty list, so addPrimer excludes nothing.
		if (itsHomologyList == null || !itsParams.isAvoidCHomology()) {
			return bases;
		}
		// Gaps are removed so a primer can match across them.
		List seqNos = itsHomologyList.getExcludedSeqs(0);
		for (int i = 0; i < seqNos.size(); i++) {
			int seqNo = ((Integer) seqNos.get(i)).intValue();
			bases.add(AppContext.itsSeqModule.getSeqBases(seqNo).replace("-", "").toUpperCase());
		}
		return bases;
	}
}
