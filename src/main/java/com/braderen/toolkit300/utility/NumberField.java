package com.braderen.toolkit300.utility;

/**
 * The range rule shared by IntegerField and FloatField: the text must be a number from the lower
 * to the upper limit, both included.
 */
abstract class NumberField extends PJTextField {

	private final double itsLowerLimit;

	private final double itsUpperLimit;

	NumberField(double lowerLimit, double upperLimit, String allowedChars, int maxChars) {
		// Equal limits are allowed. Reversed limits fail when the field is built.
		if (lowerLimit > upperLimit) {
			throw new BadRangeException("Lower limit " + lowerLimit + " is above upper limit " + upperLimit);
		}
		itsLowerLimit = lowerLimit;
		itsUpperLimit = upperLimit;
		restrictInput(allowedChars, maxChars);
	}

	/**
	 * Parses the text as this field's number type.
	 */
	abstract Number parse(String text) throws NumberFormatException;

	abstract String format(double value);

	/**
	 * Returns the number in the text, or raises TKOutOfRangeException when the text is not a
	 * number within the limits.
	 */
	double checkedValue() throws TKOutOfRangeException {
		double value;
		try {
			// Trimmed first. Empty text, or "-" alone, fails the parse.
			value = parse(getText().trim()).doubleValue();
		}
		catch (NumberFormatException e) {
			// An unparsable text gets the same message as an out-of-range one.
			throw new TKOutOfRangeException(getErrorMessage());
		}
		checkRange(value);
		return value;
	}

	void checkRange(double value) throws TKOutOfRangeException {
		// Both limits are included: with 1 to 10, 1 and 10 pass and 10.5 fails.
		if (value < itsLowerLimit || value > itsUpperLimit) {
			throw new TKOutOfRangeException(getErrorMessage());
		}
	}

	/**
	 * Never throws; a bad text just gives false.
	 */
	public boolean validateText() {
		try {
			checkedValue();
			return true;
		}
		catch (TKOutOfRangeException e) {
			return false;
		}
	}

	protected String getErrorMessage() {
		// The subclass formats the limits. An IntegerField from 1 to 100 reads "Enter a value from
		// 1 to 100."
		return "Enter a value from " + format(itsLowerLimit) + " to " + format(itsUpperLimit) + ".";
	}
}
