/*
 * Sets the model's zoom from the chosen zoom item's numeric label and repaints the consensus view;
 * a command that is not a number changes nothing.
 */
package com.braderen.msa.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomListener implements ActionListener
{
	final ConsensusPopupHandler owner;

	ZoomListener(ConsensusPopupHandler owner)
	{
		this.owner = owner;
	}



	public void actionPerformed(ActionEvent e) {
		try
		{
			owner.model.setZoom(Integer.parseInt(e.getActionCommand()));
			owner.consensusView.repaint();
		}
		catch (NumberFormatException nfe)
		{
		}
	}

}
