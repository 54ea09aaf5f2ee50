package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ClipboardFileUtilityTest {

	@Test
	void reverseComplementReadsTheOtherStrand() {
		assertEquals("ry-NACGTT", ClipboardFileUtility.reverseComplement("AACGTN-ry"));
		assertEquals("TTTCCG", OligoUtility.complement("CGGAAA"));
	}

	@Test
	void cellTextRoundsDecimalsToOneDigit() {
		assertEquals("58.3", ClipboardFileUtility.toText(58.26f));
		assertEquals("-2.0", ClipboardFileUtility.toText(-2f));
		assertEquals("12", ClipboardFileUtility.toText(12));
		assertEquals("", ClipboardFileUtility.toText(null));
	}
}
