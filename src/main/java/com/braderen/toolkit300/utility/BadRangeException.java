package com.braderen.toolkit300.utility;

/**
 * Raised when a toolkit field is built with a lower limit above its upper limit.
 */
public class BadRangeException extends RuntimeException {

	/**
	 * Unchecked, so field constructors need not declare it.
	 */
	public BadRangeException(String message) {
		super(message);
	}
}
