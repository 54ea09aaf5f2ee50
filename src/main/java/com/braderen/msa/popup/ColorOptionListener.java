/*
 * Handles the two popup actions that change how the consensus view is drawn: the color options
 * dialog and the oligo display toggle. The action command is compared with bundle labels to tell
 * them apart. The result goes into the owner's model or the static ConsensusView.SHOW_OLIGO flag,
 * and then the owner's consensus view is repainted.
 */
package com.braderen.msa.popup;

import com.braderen.msa.alignment2.Bundles;
import com.braderen.msa.gui.ConsensusView;
import com.braderen.msa.gui.MSAColorOptionsDlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class ColorOptionListener implements ActionListener
{

	final ConsensusPopupHandler owner;


	ColorOptionListener(ConsensusPopupHandler owner) {
		this.owner = owner;
	}




	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals(Bundles.labelBundle.getString("COLOR_OPTION_MENUITEM")))
		{

			// The dialog gets the owner's dialog and the model's current color code as its
			// starting value.
			MSAColorOptionsDlg colorDlg = 
				new MSAColorOptionsDlg(owner.dialog, 
						0, owner.model.getColorCode());
			int option = colorDlg.showDlg();
			// The new color code is stored only when showDlg returns 0; any other result leaves
			// the model unchanged.
			if (option == 0)
			{
				owner.model.setColorCode(colorDlg.getColorCode());
				owner.consensusView.repaint();
			}

		}
		else if (e.getActionCommand().equals(Bundles.labelBundle.getString("SHOW_OLIGO_MENUITEM")))
		{
			// SHOW_OLIGO is static, so the toggle reaches every reader of that flag, and the next
			// buildPopupMenu uses it for the check mark.
			ConsensusView.SHOW_OLIGO = 
				((JCheckBoxMenuItem)e.getSource()).getState();

	    owner.consensusView.repaint();
		}
	}
}
