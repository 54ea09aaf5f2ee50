package com.braderen.pp.captureprobe.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

/**
 * The table of the capture probe evaluated on a sequence.
 */
public class CaptureProbePanel
extends ResultTablePanel
{

	/**
	 * The model is shown as given, read-only, through ResultTablePanel.
	 */
	public CaptureProbePanel(PDefaultTableModel theModel){
		super(theModel);
	}
}
