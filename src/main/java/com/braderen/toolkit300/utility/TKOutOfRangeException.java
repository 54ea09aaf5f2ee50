package com.braderen.toolkit300.utility;

/**
 * Raised by a toolkit field whose text is not a value inside the field's lower and upper limits.
 */
public class TKOutOfRangeException extends Exception {

	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public TKOutOfRangeException(String message) {
		super(message);
	}
}
