package com.braderen.msa.popup;

import com.braderen.msa.alignment2.Bundles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopySubmenuListener implements ActionListener {
	/**
	 * Reference to the owning handler.
	 */
	final SequencesPopupHandler owner;
	
	/**
	 * Constructs a new CopySubmenuListener for the given
	 * SequencesPopupHandler owner.
	 *  
	 */
	CopySubmenuListener(SequencesPopupHandler owner) {
		this.owner = owner;
	}
	
	/**
	 * Responds to actions from the copy sub menu.
	 *  
	 */
	public void actionPerformed(ActionEvent ae) {

		// Commands are matched against the text in the current label bundle, so menu items must be
		// labelled from the same keys. Each check runs separately, and a command that matches none
		// does nothing.
		if (ae.getActionCommand().equals(Bundles.labelBundle.getString("AMPLICON_SUBMENUITEM"))) {
			owner.exportOligos(3);
		}
		if (ae.getActionCommand().equals(Bundles.labelBundle.getString("ANTISENSE_PRIMER_SUBMENUITEM"))) {
			owner.exportOligos(1);
		}
		if (ae.getActionCommand().equals(Bundles.labelBundle.getString("SENSE_PRIMER_SUBMENUITEM"))) {
			owner.exportOligos(0);
		}
		if (ae.getActionCommand().equals(Bundles.labelBundle.getString("PROBE_SUBMENUITEM"))) {
			owner.exportOligos(2);
		}
		if (ae.getActionCommand().equals(Bundles.labelBundle.getString("SEQUENCE_SUBMENUITEM"))) {
			owner.copySequence();
		}
	}
	
}
