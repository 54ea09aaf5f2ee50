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
		field.setText("11");
		assertFalse(field.validateText());
		assertThrows(TKOutOfRangeException.class, field::getValue);
		assertThrows(TKOutOfRangeException.class, () -> field.setValue(0));
		field.setText("10");
		assertTrue(field.validateText());
		assertEquals(10, field.getValue());
		assertThrows(TKOutOfRangeException.class, () -> new IntegerField(0, 1, 10, 4));
		assertThrows(BadRangeException.class, () -> new IntegerField(5, 10, 1, 4));
	}

	@Test
	void floatFieldChecksTheTypedDecimal() throws Exception {
		FloatField field = new FloatField(-1.5f, -9f, 0f, -3f, 6);
		assertEquals("-1.5", field.getText());
		field.setText("0.5");
		assertThrows(TKOutOfRangeException.class, field::getValue);
		field.setText("-");
		assertFalse(field.validateText());
		field.setText("-9");
		assertEquals(-9f, field.getValue());
	}
}
