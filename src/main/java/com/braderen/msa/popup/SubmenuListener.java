/*
 * Sends each Copy submenu item to a copy routine on the owner. The action command equals the
 * item's bundle label: amplicon calls showOligosOfType(3), antisense 1, sense 0 and probe 2, and
 * sequence calls showSequenceBases.
 */
package com.braderen.msa.popup;

import com.braderen.msa.alignment2.Bundles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmenuListener implements ActionListener
{

	final ConsensusPopupHandler owner;


	SubmenuListener(ConsensusPopupHandler owner) {
		this.owner = owner;
	}


	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals(Bundles.labelBundle.getString("AMPLICON_SUBMENUITEM")))
			owner.showOligosOfType(3);	      	      

		if (e.getActionCommand().equals(Bundles.labelBundle.getString("ANTISENSE_PRIMER_SUBMENUITEM")))
			owner.showOligosOfType(1);

		if (e.getActionCommand().equals(Bundles.labelBundle.getString("SENSE_PRIMER_SUBMENUITEM")))
			owner.showOligosOfType(0);

		if (e.getActionCommand().equals(Bundles.labelBundle.getString("PROBE_SUBMENUITEM")))
			owner.showOligosOfType(2);

		if (e.getActionCommand().equals(Bundles.labelBundle.getString("SEQUENCE_SUBMENUITEM")))
			owner.showSequenceBases();
	}
}
