package com.braderen.common.general.utility;

import java.awt.Window;

/**
 * Placement of dialogs on Mac OS, where a dialog is not placed by its owner: it is put in the
 * middle of the screen.
 */
public class DialogUtils {

	public static void applyPlatformFix(Window dialog) {
		// A null parent centres the window on the screen, on any platform.
		dialog.setLocationRelativeTo(null);
	}
}
