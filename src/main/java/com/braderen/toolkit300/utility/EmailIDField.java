package com.braderen.toolkit300.utility;

import java.util.regex.Pattern;

/**
 * Text field for an e-mail address. It may be left empty; otherwise it must read name@domain.tld.
 */
public class EmailIDField extends PJTextField {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

	public EmailIDField() {
		super();
	}

	public boolean validateText() {
		// Trimmed, so surrounding spaces do not fail the check. An empty field is valid.
		String text = getText().trim();
		return text.length() == 0 || EMAIL.matcher(text).matches();
	}

	protected String getErrorMessage() {
		return "Enter a valid e-mail address.";
	}
}
