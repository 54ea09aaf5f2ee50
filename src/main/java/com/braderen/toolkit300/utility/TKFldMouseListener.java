package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Put on buttons such as Cancel, Help and Default: while the mouse is over the button, a field
 * that loses focus to it is not checked, so the button works even when the field holds an
 * invalid value.
 */
public class TKFldMouseListener extends MouseAdapter {

	public void mouseEntered(MouseEvent e) {
		PJTextField.setValidationSuspended(true);
	}

	public void mouseExited(MouseEvent e) {
		PJTextField.setValidationSuspended(false);
	}
}
