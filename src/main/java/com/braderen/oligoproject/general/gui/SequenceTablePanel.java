package com.braderen.oligoproject.general.gui;

/**
 * The columns of the main window's sequence table (SearchStatusModel) that the searches write
 * their status to.
 */
public class SequenceTablePanel
{

	/** The "Capture Probe" column. */
	public static final int CAPTURE_STATUS_COLUMN = 5;
}
