package com.braderen.msa.probe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ProbeSetSearchTest {

	/** Four rows; probes 1 and 3 tell them apart, no earlier pair does. */
	private static final int[][] MATRIX = {{0, 0, 0, 0}, {0, 0, 0, 1}, {0, 1, 0, 0}, {0, 1, 1, 1}};

	/**
	 * The set that tells every row apart is kept with the full count, whether it is enumerated
	 * whole or grown a probe at a time, and the search stops there.
	 */
	@Test
	void theSetThatTellsEveryRowApartIsKeptWithTheRowCount() {
		ProbeSetSearch whole = new ProbeSetSearch(MATRIX, 2);
		whole.enumerate(0, 2);
		ProbeSetSearch grown = new ProbeSetSearch(MATRIX, 1);
		grown.enumerate(0, 1);
		// Grows the one-probe search to two probes.
		grown.extendCombination(2);
		for (ProbeSetSearch search : new ProbeSetSearch[] {whole, grown}) {
			assertFalse(search.isSearching());
			assertEquals(4, search.bestCount);
			// Columns 1 and 3 give the rows 00, 01, 10 and 11, which are all different. Columns 0
			// and 1 give 00 twice.
			assertArrayEquals(new int[] {1, 3}, search.best);
		}
	}
}
