package com.braderen.oligoproject.general.gui;

import javax.swing.JDialog;

/**
 * Base of the dialogs of advanced search parameters, opened from a parameter dialog or from the
 * main window.
 */
public abstract class AbstractAdvDlg extends PAbstractDlg {

	/**
	 * Owned by a parameter dialog, so it stays in front of that dialog.
	 */
	public AbstractAdvDlg(JDialog owner, String title) {
		super(owner, title);
	}

	public AbstractAdvDlg(TopFrame owner, String title) {
		super(owner, title);
	}
}
