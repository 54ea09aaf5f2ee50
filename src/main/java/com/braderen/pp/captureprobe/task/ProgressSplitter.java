package com.braderen.pp.captureprobe.task;

import com.braderen.common.general.data.ProgressModel;

/**
 * Splits the progress of a search into parts, one per sequence and phase (0 probe search,
 * 1 primer search, 2 multiplexing), each worth a number of units of the search's value.
 */
public class ProgressSplitter
{

	private ProgressModel itsModel;

	public ProgressSplitter(ProgressModel theModel){
		itsModel = theModel;
	}

	public SubProgress createSubProgress(int theWeight, int thePhase){
		return new SubProgress(itsModel, theWeight);
	}

	/**
	 * A part of the search: while the search is active its worker goes on; done adds the part's
	 * units to the search's value, once.
	 */
	public static class SubProgress
	{

		private ProgressModel itsModel;
		private int itsWeight;

		/**
		 * Package-private, so code outside this package gets parts only through createSubProgress.
		 */
		SubProgress(ProgressModel theModel, int theWeight){
			itsModel = theModel;
			itsWeight = theWeight;
		}

		public ProgressModel getModel(){
			return itsModel;
		}

		public boolean isActive(){
			// Read from the shared model, so stopping the search stops every part.
			return itsModel.isActive();
		}

		public void done(){
			itsModel.updateCurrentValue(itsWeight);
			// Zeroed so a second done adds nothing.
			itsWeight = 0;
		}
	}
}
