package com.braderen.pp.primer.engine;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.filter.OligoFilter;
import com.braderen.common.oligo.homology.HomologyListImpl;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.design.PrimerDesigner;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.pp.captureprobe.task.ProgressSplitter.SubProgress;
import com.braderen.pp.mutation.model.MutationInfo;

import java.util.Iterator;

/**
 * Finds the primer pairs that can amplify a capture probe's template on a gap-free sequence:
 * the primer pair design of the primer searches, with the product anywhere within the range
 * searched (there is no mutation it must hold), less the pairs with a primer on the avoid list.
 * Positions are moved by the offset of the searched window, so that they are 1-based on the
 * whole sequence.
 */
public class PrimerPairFinder
extends PrimerDesigner
{

	private SubProgress itsProgress;
	private OligoFilter itsFilter;
	private int itsOffset;

	public PrimerPairFinder(String theBases, MutationInfo theMutations, SubProgress theProgress,
			PrimerParameters theParams, ReactionConditions theConditions, SelectedSeqInfo theSeqInfo,
			OligoFilter theFilter, TemplateStruct theStruct, int theOffset){
		// Passes an empty Snp, so the design has no mutation that the product must hold.
		super(theBases, new Snp(), theProgress.getModel(), theParams, theConditions, theSeqInfo,
				new HomologyListImpl(), theStruct, "");
		itsProgress = theProgress;
		itsFilter = theFilter;
		itsOffset = theOffset;
	}

	public PrimerPairFinder(String theBases, MutationInfo theMutations, SubProgress theProgress,
			PrimerParameters theParams, ReactionConditions theConditions, SelectedSeqInfo theSeqInfo,
			OligoFilter theFilter, TemplateStruct theStruct){
		// An offset of 0 leaves positions unchanged, for a search over the whole sequence.
		this(theBases, theMutations, theProgress, theParams, theConditions, theSeqInfo, theFilter, theStruct, 0);
	}

	/**
	 * Pairs are what this finder always seeks.
	 */
	public void setPairSearch(boolean thePairSearch){
	}

	public void search(){
		design();
		// Filters and shifts the pairs that design() leaves in itsPrimerPairs.
		Iterator aPairs = itsPrimerPairs.iterator();
		while(aPairs.hasNext()){
			PrimerPair aPair = (PrimerPair)aPairs.next();
			if(!itsFilter.accept(aPair.getSensePrimer().getBases())
					|| !itsFilter.accept(aPair.getAntiSensePrimer().getBases())){
				// The pair is removed through the iterator, so the list can change while it is
				// walked.
				aPairs.remove();
				continue;
			}
			// Only the kept pairs are shifted. For example, a start of 12 with an offset of 300
			// becomes 312.
			aPair.getSensePrimer().setStartPos(aPair.getSensePrimer().getstartPos() + itsOffset);
			aPair.getAntiSensePrimer().setStartPos(aPair.getAntiSensePrimer().getstartPos() + itsOffset);
		}
		// Marked done only after filtering, so the result status and message already reflect the
		// avoid list.
		itsProgress.done();
	}

	/**
	 * The product (1-based first and last base) has to lie within the range searched.
	 */
	protected boolean acceptsProduct(int theFirst, int theLast){
		// Both ends are inclusive.
		return theFirst >= itsParams.getBPStartRange() && theLast <= itsParams.getBPEndRange();
	}

	/**
	 * 0 when pairs were found, 1 when none.
	 */
	public int getResultStatus(){
		return itsPrimerPairs.isEmpty() ? 1 : 0;
	}

	public String getNotFoundMessage(){
		if(!itsPrimerPairs.isEmpty())
			return "";
		// The designer's own message is preferred. The fallback covers pairs that were found but
		// all dropped by the filter.
		return itsErrorMessage.length() > 0 ? itsErrorMessage : "No primer pair without an oligo to avoid";
	}
}
