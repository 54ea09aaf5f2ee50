package com.braderen.oligoproject.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PDefaultTableModelTest {

	@Test
	void addedRowsGoAfterTheRowsShown() {
		Vector rows = new Vector(List.of(new Vector(List.of("SEQ1", 1))));
		PDefaultTableModel model = new PDefaultTableModel(rows, new Vector(List.of("Name", "No.")));
		Vector newRows = new Vector(List.of(new Vector(List.of("ALN1", 2)), new Vector(List.of("ALN1_2", 3))));
		model.addRows(newRows, 0);
		assertEquals(3, model.getRowCount());
		assertEquals("ALN1", model.getValueAt(1, 0));
		assertEquals(3, model.getValueAt(2, 1));
	}
}
