package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Put on buttons such as Cancel, Help and Default: while the mouse is over the button, a field
 * that loses focus to it is not checked, so the button works even when the field holds an
 * invalid value. The check is back once the button is released, as the button may close its
 * dialog under the mouse, and then no exit comes.
 */
public class TKFldMouseListener extends MouseAdapter {

	public void mouseEntered(MouseEvent e) {
		PJTextField.setValidationSuspended(true);
	}

	/**
	 * This is set again on press, since an earlier release over the button cleared it.
	 */
	public void mousePressed(MouseEvent e) {
		PJTextField.setValidationSuspended(true);
	}

	public void mouseReleased(MouseEvent e) {
		PJTextField.setValidationSuspended(false);
	}

	public void mouseExited(MouseEvent e) {
		PJTextField.setValidationSuspended(false);
	}
}
