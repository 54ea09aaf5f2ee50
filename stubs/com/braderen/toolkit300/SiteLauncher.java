package com.braderen.toolkit300;

import java.awt.Desktop;
import java.net.URI;

/**
 * STAND-IN for the suite's web-site launcher, which is not part of this module. It opens the
 * address with java.awt.Desktop where it can, else prints it.
 */
public class SiteLauncher {

	public static void displaySite(String address) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(address));
				return;
			}
		}
		catch (Exception e) {
			// falls through to printing the address
		}
		System.out.println(address);
	}
}
