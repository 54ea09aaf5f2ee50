/*
 * Collects the dialog's FloatFields in layout order and enters one out-of-range salt value. It
 * checks that OK then stores nothing and leaves the dialog open. It then enters in-range values
 * and checks that OK stores all three and sets itsOption to 0.
 */
package com.braderen.oligoproject.general.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.toolkit300.utility.FloatField;

class ReactionConditionDlgTest {

	@Test
	void okStoresTheConditionsOnlyWhenAllAreInRange() {
		ReactionConditions conditions = new ReactionConditions();
		ReactionConditionDlg dlg = new ReactionConditionDlg(null, conditions);
		List<FloatField> fields = new ArrayList<FloatField>();
		collect(dlg.getContentPane(), fields);
		// Per the assertions below, fields 0, 1 and 2 are the oligo, salt and Mg concentrations.
		fields.get(0).setText("500");
		fields.get(1).setText("2000");
		dlg.itsOkBtn.doClick();
		// The 500 typed in was not stored: the oligo concentration keeps its default of 250
		// because the salt value 2000 was rejected.
		assertEquals(250f, conditions.getOligoConc());
		// A rejected OK leaves the dialog displayable.
		assertTrue(dlg.isDisplayable());
		fields.get(1).setText("100");
		fields.get(2).setText("3");
		dlg.itsOkBtn.doClick();
		assertEquals(500f, conditions.getOligoConc());
		assertEquals(100f, conditions.getSaltConc());
		assertEquals(3f, conditions.getMgConc());
		assertEquals(0, dlg.itsOption);
	}

	/**
	 * The fields are added in depth-first component order, which is what ties the indexes above to
	 * specific fields.
	 */
	private static void collect(Container container, List<FloatField> fields) {
		for (Component c : container.getComponents()) {
			if (c instanceof FloatField) {
				fields.add((FloatField) c);
			}
			else if (c instanceof Container) {
				collect((Container) c, fields);
			}
		}
	}
}
