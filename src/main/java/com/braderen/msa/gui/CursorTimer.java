package com.braderen.msa.gui;

import javax.swing.Timer;

/**
 * Timer used to control the cursor of a SequencesView.
 */
public class CursorTimer extends Timer{

	/**
	 * The SequencesView gets the timer's ticks as its action listener.
	 */
	SequencesView itsActionListener;
	static boolean itscaretCount = true;
	public CursorTimer(int interval,SequencesView listener ){
		super(interval,listener);
		itsActionListener = listener;
	}
	
}
