package com.braderen.common.general.utility;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Display helpers of the capture-probe evaluation dialog.
 */
public class DisplayUtils {

	public static String toDisplayValue(Object value) {
		return ClipboardFileUtility.toText(value);
	}

	public static String getRatingStatus(float rating) {
		return OligoUtility.ratingStatus(rating);
	}

	/**
	 * The given fraction of the screen's height (vertical) or width, in pixels.
	 */
	public static int getScreenFraction(double fraction, boolean vertical) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Truncated toward zero: 0.25 of a 1080-pixel height gives 270.
		return (int) (fraction * (vertical ? screen.height : screen.width));
	}
}
