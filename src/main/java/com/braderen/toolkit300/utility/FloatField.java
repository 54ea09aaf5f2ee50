package com.braderen.toolkit300.utility;

import java.math.BigDecimal;

/**
 * Text field for a decimal number within a lower and an upper limit, with a default value. At
 * most maxChars characters can be typed.
 */
public class FloatField extends NumberField {

	private final float itsDefaultValue;

	public FloatField(float value, float lowerLimit, float upperLimit, float defaultValue, int maxChars)
			throws TKOutOfRangeException {
		super(lowerLimit, upperLimit, "-.0123456789", maxChars);
		itsDefaultValue = defaultValue;
		setValue(value);
	}

	Number parse(String text) {
		return Float.valueOf(text);
	}

	String format(double value) {
		// Rounds to float and drops trailing zeros: 2.50 shows "2.5", 100 shows "100", and a 0.1
		// limit shows "0.1".
		return new BigDecimal(Float.toString((float) value)).stripTrailingZeros().toPlainString();
	}

	public float getValue() throws TKOutOfRangeException {
		return (float) checkedValue();
	}

	public void setValue(float value) throws TKOutOfRangeException {
		// The range is checked before the text is set, so an out-of-range value throws and leaves
		// the text unchanged. This applies in the constructor too.
		checkRange(value);
		setValueText(format(value));
	}

	public float getDefaultValue() {
		return itsDefaultValue;
	}
}
