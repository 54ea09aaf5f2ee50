package com.braderen.pp.captureprobe.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

/**
 * The table of the primer pair that amplifies the template of a capture probe: sense primer,
 * antisense primer and product rows.
 */
public class AmpPrimerPanel
extends ResultTablePanel
{

	/**
	 * The model is shown as given, read-only, through ResultTablePanel.
	 */
	public AmpPrimerPanel(PDefaultTableModel theModel){
		super(theModel);
	}
}
