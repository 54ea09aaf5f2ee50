package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.SearchProgressOligoInfo;
import com.braderen.toolkit300.utility.ProgressDlg;

/**
 * Progress dialog of an oligo search: it waits for the search, shows its message and progress,
 * closes when the search is done and interrupts it on Cancel.
 */
public class SearchProgressDialog extends ProgressDlg {

	public SearchProgressDialog(TopFrame owner, SearchProgressOligoInfo progressInfo) {
		// The title is the oligo name with " Search" appended, e.g. "TaqMan Search".
		super(owner, progressInfo, progressInfo.getOligoName() + " Search", false);
	}

	/**
	 * Whether the bar follows the search's progress also while the oligos are multiplexed, or
	 * only shows that the search is busy.
	 */
	public void setUpdateWhileMux(boolean updateWhileMux) {
		setDeterminate(updateWhileMux);
	}

	/**
	 * True when the search was cancelled from this dialog.
	 */
	public boolean isCanceled() {
		// itsOption 1 is the Cancel choice of the progress dialog.
		return itsOption == 1;
	}
}
