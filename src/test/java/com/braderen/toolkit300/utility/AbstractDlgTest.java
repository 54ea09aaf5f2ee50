package com.braderen.toolkit300.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * OK, Cancel and Help reach actions with their texts as commands; Cancel leaves option 1 and
 * closes, OK leaves the option the dialog sets.
 */
class AbstractDlgTest {

	static class OkDlg extends AbstractDlg {
		final List<String> itsCommands = new ArrayList<String>();

		OkDlg() {
			super(null);
			initializeComponents();
		}

		protected void setLayout() {
		}

		protected void actions(ActionEvent e) {
			itsCommands.add(e.getActionCommand());
			if (e.getActionCommand().equals("OK")) {
				itsOption = 0;
				dispose();
			}
		}
	}

	@Test
	void buttonsGiveTheOptionTheCallerReads() {
		OkDlg dlg = new OkDlg();
		dlg.itsOkBtn.doClick();
		assertEquals(0, dlg.itsOption);
		dlg.itsHelpBtn.doClick();
		dlg.itsCancelBtn.doClick();
		assertEquals(1, dlg.itsOption);
		assertFalse(dlg.isDisplayable());
		assertEquals(List.of("OK", "Help", "Cancel"), dlg.itsCommands);
	}
}
