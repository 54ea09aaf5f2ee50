package com.braderen.oligoproject.general.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;

/**
 * Base of the program's modal dialogs: an AbstractDlg that knows the main window it belongs to,
 * also when it is owned by another dialog, and keeps the help dialog it opens.
 */
public abstract class PAbstractDlg extends AbstractDlg {

	protected TopFrame itsParentFrame;

	protected HelpDialog itsHelpDialog;

	public PAbstractDlg(Window owner, String title) {
		super(owner, title);
		// The frame is found through the owner, so a dialog owned by another dialog still reaches
		// the main window. It is null when that frame is not a TopFrame.
		Frame frame = getParentFrame();
		if (frame instanceof TopFrame) {
			itsParentFrame = (TopFrame) frame;
		}
	}

	/**
	 * Packs the dialog, makes it at least width by height, sets whether it can be resized and
	 * centres it on the screen.
	 */
	public void pack(int width, int height, boolean resizable) {
		super.pack();
		Dimension size = getSize();
		// Both sides only grow: packed at 300 by 200 with a minimum of 400 by 150, the dialog
		// becomes 400 by 200.
		setSize(Math.max(size.width, width), Math.max(size.height, height));
		setResizable(resizable);
		setLocationRelativeTo(null);
	}
}
