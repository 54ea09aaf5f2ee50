package com.braderen.toolkit300.utility;

/**
 * Text field that takes only the allowed characters, at most maxChars of them, and is valid when
 * it holds at least minChars.
 */
public class StringField extends PJTextField {

	private final int itsMinimumCharacters;

	private final int itsMaximumCharacters;

	private boolean itsShowCaps = false;

	public StringField(char[] allowedChars, int minChars, int maxChars) {
		// Minimum 5 with maximum 3 is refused; equal limits ask for an exact length.
		if (minChars > maxChars) {
			throw new BadRangeException("Minimum " + minChars + " is above maximum " + maxChars);
		}
		itsMinimumCharacters = minChars;
		itsMaximumCharacters = maxChars;
		restrictInput(new String(allowedChars), maxChars);
	}

	/**
	 * When set, typed letters are shown in capitals.
	 */
	public void setShowCaps(boolean showCaps) {
		itsShowCaps = showCaps;
	}

	protected String convertTyped(String text) {
		// Upper-casing runs before the allowed-character check, so allowedChars must hold the
		// capitals.
		return itsShowCaps ? text.toUpperCase() : text;
	}

	public void setValue(String value) {
		setValueText(itsShowCaps && value != null ? value.toUpperCase() : value);
	}

	public int getMinimumCharacters() {
		return itsMinimumCharacters;
	}

	public boolean validateText() {
		int length = getText().length();
		// Only the length is checked; typed characters were checked on input, but texts given to
		// setValue were not.
		return length >= itsMinimumCharacters && length <= itsMaximumCharacters;
	}

	protected String getErrorMessage() {
		if (itsMinimumCharacters == itsMaximumCharacters) {
			return "Enter " + itsMinimumCharacters + " characters.";
		}
		return "Enter " + itsMinimumCharacters + " to " + itsMaximumCharacters + " characters.";
	}
}
