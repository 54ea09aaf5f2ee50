package com.braderen.msa.oligo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The developer driver of SeqGroups, run as a developer starts it. */
class SeqGroupsDriverTest {

	@Test
	void driverPrintsEachOfItsSequencesWholeThenBaseByBase() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush, so everything printed reaches the buffer before System.out is restored.
		System.setOut(new PrintStream(printed, true));
		try {
			SeqGroups.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// A limit of -1 keeps trailing empty strings, and the count of 32 includes them.
		String[] lines = printed.toString().split("\n", -1);
		// each of ten sequences whole, base by base, a blank line; then one more
		assertEquals(32, lines.length);
		assertTrue(lines[0].startsWith("TAAGAGATGCGAGGACG"), lines[0]);
		for (int i = 0; i < 10; i++) {
			assertEquals(lines[3 * i], lines[3 * i + 1]);
			assertEquals("", lines[3 * i + 2]);
		}
	}
}
