package com.braderen.toolkit300.utility;

import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.SwingUtilities;

/**
 * Focus manager of the toolkit dialogs. While a key it is told to ignore (a mnemonic character
 * such as the Help or Default key, or a key code such as Escape) is held down, a field that loses
 * focus is not checked.
 */
public class TKFldFocusManager extends FocusManager {

	/**
	 * Both arrays are empty by default, so nothing is ignored until they are set.
	 */
	private char[] itsIgnoreChars = new char[0];

	private int[] itsIgnoreKeyEvents = new int[0];

	public void setIgnoreChars(char[] ignoreChars) {
		itsIgnoreChars = ignoreChars;
	}

	public void setIgnoreKeyEvents(int[] ignoreKeyEvents) {
		itsIgnoreKeyEvents = ignoreKeyEvents;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		if (isIgnored(e)) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				PJTextField.setValidationSuspended(true);
			}
			else if (e.getID() == KeyEvent.KEY_RELEASED) {
				// The check is turned back on later on the event queue, so a focus loss this key
				// caused, already queued, is still skipped.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						PJTextField.setValidationSuspended(false);
					}
				});
			}
		}
		// Every event is still dispatched; this only switches the check.
		return super.dispatchKeyEvent(e);
	}

	private boolean isIgnored(KeyEvent e) {
		for (int i = 0; i < itsIgnoreChars.length; i++) {
			// Key codes of letters and digits equal the upper-case character, so 'h' matches VK_H.
			if (e.getKeyCode() == Character.toUpperCase(itsIgnoreChars[i])) {
				return true;
			}
		}
		for (int i = 0; i < itsIgnoreKeyEvents.length; i++) {
			if (e.getKeyCode() == itsIgnoreKeyEvents[i]) {
				return true;
			}
		}
		return false;
	}
}
