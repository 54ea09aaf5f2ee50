package com.braderen.common.general.utility;

import java.io.IOException;

/**
 * Clipboard and file helpers of the result table's menu, done by ClipboardFileUtility.
 */
public class TextUtility {

	public static void copyToClipboard(String text) {
		ClipboardFileUtility.copyToClipboard(text);
	}

	/**
	 * An IOException from opening or writing reaches the caller.
	 */
	public static void saveToFile(String text, String path) throws IOException {
		ClipboardFileUtility.saveToFile(text, path);
	}
}
