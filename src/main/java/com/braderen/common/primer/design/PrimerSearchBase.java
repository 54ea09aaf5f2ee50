package com.braderen.common.primer.design;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SeqInfo;
import com.braderen.common.general.utility.ClipboardFileUtility;
import com.braderen.common.general.utility.OligoUtility;
import com.braderen.common.msa.oligo.AlignmentData;
import com.braderen.common.oligo.calc.CrossDimerCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;

/**
 * The work every primer pair search on a sequence shares: primers built from the sequence with
 * their properties, the parameter limits, the alignment check, the rating (0 to 100), and the
 * pairing of sense and antisense primers within the product length range, best pair first.
 * Positions: a sense primer's start is its 1-based first base; an antisense primer's start is
 * the 1-based last base of its site on the sequence.
 */
public abstract class PrimerSearchBase
{

	public static final int STATUS_OK = 0;
	public static final int STATUS_ERROR = 1;

	/** The Tm (C) a primer is rated against. */
	private static final float TARGET_TM = 60f;

	protected String itsSeq;
	protected ProgressModel itsProgressModel;
	protected PrimerParameters itsParams;
	protected ReactionConditions itsRConds;
	protected SeqInfo itsSeqInfo;
	protected AlignmentData itsAlignmentData;
	protected OligoFactory itsFactory;
	/**
	 * A search starts in error and sets STATUS_OK only when it finds pairs.
	 */
	protected int itsStatus = STATUS_ERROR;
	protected String itsErrorMessage = "";
	protected List itsPrimerPairs = new ArrayList();

	public PrimerSearchBase(String seq, ProgressModel progressModel, PrimerParameters params,
			ReactionConditions rConds, SeqInfo seqInfo)
	{
		itsSeq = seq;
		itsProgressModel = progressModel;
		itsParams = params;
		itsRConds = rConds;
		itsSeqInfo = seqInfo;
		itsFactory = new OligoFactory(rConds);
	}

	public int getStatus()
	{
		return itsStatus;
	}

	public List getPrimerPairs()
	{
		return itsPrimerPairs;
	}

	public String getErrorMessage()
	{
		return itsErrorMessage;
	}

	/**
	 * Sorts the pairs best rating first.
	 */
	public void selectBest(List pairs)
	{
		// Sorts the given list in place. The sort is stable, so pairs of equal rating keep the
		// order they were found in.
		Collections.sort(pairs, new Comparator() {
			public int compare(Object first, Object second)
			{
				return Float.compare(((PrimerPair) second).getPairRating(), ((PrimerPair) first).getPairRating());
			}
		});
	}

	/**
	 * The primer on the bases from start (0-based) of the given length: the bases themselves for
	 * a sense primer, their reverse complement for an antisense one.
	 */
	protected Primer createPrimer(int start, int length, boolean sense)
	{
		// Throws if the site runs past the sequence. Callers check the bounds first.
		String site = itsSeq.substring(start, start + length);
		Primer primer = itsFactory.createPrimer(sense ? site : ClipboardFileUtility.reverseComplement(site), sense);
		// For start 10 and length 20, a sense primer starts at 11, its first base, and an
		// antisense one at 30, its site's last base.
		primer.setStartPos(sense ? start + 1 : start + length);
		primer.setOriginalPos(primer.getstartPos());
		primer.setRating(rate(primer));
		return primer;
	}

	/**
	 * Whether the primer keeps the parameter limits: only A, C, G and T, hairpin and self-dimer
	 * dG not below their limits, no longer run than allowed.
	 */
	protected boolean isWithinLimits(Primer primer)
	{
		String bases = primer.getBases().toUpperCase();
		for (int i = 0; i < bases.length(); i++) {
			// The bases are upper-cased first, so lower case passes, but N or any other code
			// rejects the primer.
			if ("ACGT".indexOf(bases.charAt(i)) < 0) {
				return false;
			}
		}
		return itsParams.keepsLimits(primer);
	}

	/**
	 * Whether the alignment accepts the site from start to end (0-based, inclusive); with no
	 * alignment, or a sequence the alignment does not hold, every site passes.
	 */
	public boolean isAcceptedByAlignment(int start, int end, boolean sense)
	{
		if (itsAlignmentData == null) {
			return true;
		}
		int row = itsAlignmentData.indexOfSeq(itsSeqInfo.getAccession());
		// A sequence the alignment does not hold passes, like having no alignment.
		return row < 0 || itsAlignmentData.verifyPrimer(row, start, end, itsSeq.length(), sense);
	}

	/**
	 * 100 less penalties for a Tm away from 60 C, a GC content outside 40-60 %, a 3' end with no
	 * or more than three G/C among its last five bases, and for hairpin and self-dimer dG.
	 */
	protected float rate(Primer primer)
	{
		float rating = 100f;
		// Each degree off 60 costs 2: a Tm of 62 costs 4.
		rating -= 2f * Math.abs(primer.getProbeTm() - TARGET_TM);
		// Only GC beyond 40-60 % counts: 65 % costs 5 and 35 % costs 5.
		rating -= Math.max(0f, Math.abs(primer.getGCPer() - 50f) - 10f);
		if (primer.getGCClamp() == 0 || primer.getGCClamp() > 3) {
			rating -= 5f;
		}
		// The dG values are negative, so adding lowers the rating. Hairpin -2 and self-dimer -3
		// cost 10.
		rating += 2f * (primer.getHPDgIntr() + primer.getDimerDgIntr());
		// Clamped so a rating always lies in 0 to 100.
		return Math.max(0f, Math.min(100f, rating));
	}

	/**
	 * Every pair of a sense primer and an antisense primer downstream of it whose product length
	 * lies in the parameter range and that passes the product check, with the product's
	 * properties and rating; best first, at most the alternate oligo count. Each pair holds its
	 * own copies of its primers, so moving one pair's primers leaves the other pairs' in place.
	 */
	protected List pairPrimers(List senses, List antisenses, boolean anyProductLength)
	{
		List pairs = new ArrayList();
		CrossDimerCalculator dimers = new CrossDimerCalculator(itsRConds);
		for (int i = 0; i < senses.size(); i++) {
			Primer sense = (Primer) senses.get(i);
			// 1-based last base of the sense site; with start 11 and length 20 it is 30.
			int senseEnd = sense.getstartPos() + sense.getLength() - 1;
			for (int j = 0; j < antisenses.size(); j++) {
				Primer antisense = (Primer) antisenses.get(j);
				// 1-based first base of the antisense site: start 150 and length 20 give 131.
				int siteStart = antisense.getstartPos() - antisense.getLength() + 1;
				// With sense start 11 and antisense start 150 the product is 140 bases.
				int prodLength = antisense.getstartPos() - sense.getstartPos() + 1;
				// An antisense site that overlaps the sense primer or lies upstream of it makes no
				// pair.
				if (siteStart <= senseEnd) {
					continue;
				}
				if (!anyProductLength && (prodLength < itsParams.getMinProductLen() || prodLength > itsParams.getMaxProductLen())) {
					continue;
				}
				if (!acceptsProduct(sense.getstartPos(), antisense.getstartPos())) {
					continue;
				}
				String[] oligos = {sense.getBases().toUpperCase(), antisense.getBases().toUpperCase()};
				// Cross dimer dG of the two full primers, sense as oligo 0 and antisense as oligo
				// 1.
				float crossDg = dimers.calculateDimerDg(0, 1, oligos, 0, oligos[0].length(), 0, oligos[1].length(), true);
				// Skipped when anyProductLength is set, as for entered primers.
				if (!anyProductLength && crossDg < itsParams.getSelfDimerInternalDG()) {
					continue;
				}
				// The clones keep each pair's primers separate from the other pairs' and from the
				// input lists.
				PrimerPair pair = new PrimerPair((Primer) sense.clone(), (Primer) antisense.clone());
				pair.setSeqNo(itsSeqInfo.getSeqNo());
				pair.setSeqAccNo(itsSeqInfo.getAccession());
				pair.setProdLength(prodLength);
				// substring takes the 1-based first base through the 1-based last base: positions
				// 11 and 150 give indexes 10 to 149.
				String product = itsSeq.substring(sense.getstartPos() - 1, antisense.getstartPos());
				float prodTm = productTm(product);
				pair.setProdTm(prodTm);
				// With a lower primer Tm of 60 and a product Tm of 85: 18 + 59.5 - 14.9 = 62.6.
				pair.setProdTaOpt(0.3f * Math.min(sense.getProbeTm(), antisense.getProbeTm()) + 0.7f * prodTm - 14.9f);
				pair.setCrossDimerDgIntr(crossDg);
				float rating = (sense.getRating() + antisense.getRating()) / 2f
						- 2f * Math.abs(sense.getProbeTm() - antisense.getProbeTm()) + 2f * crossDg;
				pair.setPairRating(Math.max(0f, Math.min(100f, rating)));
				pair.setStatus(OligoUtility.ratingStatus(pair.getPairRating()));
				pairs.add(pair);
			}
		}
		selectBest(pairs);
		// Keeps at least one pair even for a count of 0 or less. The copy detaches the result from
		// the full list.
		int max = Math.max(1, itsParams.getAlternateOligoCount());
		return pairs.size() > max ? new ArrayList(pairs.subList(0, max)) : pairs;
	}

	/**
	 * Whether the product from the 1-based first to the 1-based last base may be used; every
	 * product may unless a search says otherwise.
	 */
	protected boolean acceptsProduct(int first, int last)
	{
		return true;
	}

	/**
	 * Tm (C) of a PCR product: 81.5 + 16.6 log10[Na+] + 0.41 %GC - 675 / length.
	 */
	private float productTm(String product)
	{
		int gc = 0;
		for (int i = 0; i < product.length(); i++) {
			char base = Character.toUpperCase(product.charAt(i));
			if (base == 'G' || base == 'C') {
				gc++;
			}
		}
		// Divided by 1000 to give the molar [Na+] the formula takes. 50 gives 0.05, a term of
		// about -21.6.
		double salt = itsRConds.getSaltConc() / 1000.0;
		// 41 * gc / length is 0.41 * %GC. Bases other than G and C count in the length only.
		return (float) (81.5 + 16.6 * Math.log10(salt) + 41.0 * gc / product.length() - 675.0 / product.length());
	}
}
