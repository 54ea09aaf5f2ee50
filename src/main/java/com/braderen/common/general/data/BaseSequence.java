package com.braderen.common.general.data;

/**
 * The bases of a sequence as they are stored, gaps included.
 */
public class BaseSequence {

	/**
	 * Held as given, gaps and case kept.
	 */
	private String itsBases;

	public BaseSequence(String bases) {
		itsBases = bases;
	}

	public String getBases() {
		return itsBases;
	}
}
