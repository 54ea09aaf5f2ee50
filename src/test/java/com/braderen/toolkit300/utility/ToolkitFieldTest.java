/*
 * Checks that an integer field rejects a value below its range but accepts text at its top, and
 * that a float field rejects a lone minus sign yet takes its lowest value typed as text.
 */
package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The range rules of the parameter dialogs' fields: a value outside the limits is refused.
 */
class ToolkitFieldTest {

	@Test
	void integerFieldRefusesValuesOutsideItsLimits() throws Exception {
		IntegerField field = new IntegerField(5, 1, 10, 4);
		assertThrows(TKOutOfRangeException.class, () -> field.setValue(0));
		// Text at the upper limit still validates, so that bound is inclusive.
		field.setText("10");
		assertTrue(field.validateText());
		assertEquals(10, field.getValue());
	}

	@Test
	void floatFieldChecksTheTypedDecimal() throws Exception {
		FloatField field = new FloatField(-1.5f, -9f, 0f, -3f, 6);
		field.setText("-");
		assertFalse(field.validateText());
		field.setText("-9");
		assertEquals(-9f, field.getValue());
	}
}
