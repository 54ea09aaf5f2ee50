package com.braderen.toolkit300.utility;

/**
 * Text field for a whole number within a lower and an upper limit, with a default value.
 */
public class IntegerField extends NumberField {

	private final int itsDefaultValue;

	public IntegerField(int value, int lowerLimit, int upperLimit, int defaultValue)
			throws TKOutOfRangeException {
		super(lowerLimit, upperLimit, "-0123456789", 0);
		itsDefaultValue = defaultValue;
		setValue(value);
	}

	Number parse(String text) {
		// Decimals and values beyond int range fail to parse and are reported as out of range.
		return Integer.valueOf(text);
	}

	String format(double value) {
		// Limits are cast to int for the range message.
		return Integer.toString((int) value);
	}

	public int getValue() throws TKOutOfRangeException {
		return (int) checkedValue();
	}

	public void setValue(int value) throws TKOutOfRangeException {
		checkRange(value);
		setValueText(Integer.toString(value));
	}

	public int getDefaultValue() {
		return itsDefaultValue;
	}
}
