package com.braderen.msa.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontMenuListener implements ActionListener {
	/**
	 * Reference to the owning handler.
	 */
	final SequencesPopupHandler owner;

	/**
	 * Constructs a new FontMenuListener for the given SequencesPopupHandler
	 * owner.
	 *  
	 */
	FontMenuListener(SequencesPopupHandler owner) {
		this.owner = owner;
	}

	/**
	 * Responds to actions from the font menu.
	 *  
	 */
	public void actionPerformed(ActionEvent ae) {
		try {
			owner.sequencesView.getModel().setFontSize(Integer.parseInt(ae.getActionCommand()));
			owner.sequencesView.repaint();
		} catch (NumberFormatException nfe) {
		}
	}
}
