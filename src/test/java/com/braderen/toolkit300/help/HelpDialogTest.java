package com.braderen.toolkit300.help;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

import com.braderen.oligoproject.FileBundle;

/**
 * The help pages and anchors the dialogs name through the bundles ship with the program.
 */
class HelpDialogTest {

	@Test
	void everyHelpPageNamedByTheDialogsShips() throws Exception {
		String alignPage = ResourceBundle.getBundle("com.braderen.msa.MSA_Limits_And_Files_Bundle")
				.getString("MSA_INPUT_PRAM_HELP_INDEX");
		assertNotNull(new HelpDialog(null, alignPage).getPageUrl());
		assertNotNull(new HelpDialog(null, FileBundle.getValue("SELECT_ANALYSED_OLIGO_HELP_LINK") + ".htm").getPageUrl());
		assertNull(new HelpDialog(null, "no_such_page.htm").getPageUrl());

		URL capturePage = new HelpDialog(null, FileBundle.getValue("CP_HELP_FILE") + ".htm",
				FileBundle.getValue("MSA_CP_ADV_HELP_FILE")).getPageUrl();
		try (InputStream in = capturePage.openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page.contains("name=\"" + FileBundle.getValue("MSA_CP_ADV_HELP_FILE") + "\""));
			assertTrue(page.contains("name=\"" + FileBundle.getValue("MSA_PP_ADV_HELP_FILE") + "\""));
		}
	}
}
