package com.braderen.toolkit300.activation;

import java.util.HashMap;

/**
 * STAND-IN for the licence and activation host of the suite, which is not part of this module.
 * It describes an unregistered copy: no activation mode and no product information. Nothing it
 * answers unlocks anything. Only the operating-system code is real (from os.name: 1 Windows,
 * 2 Mac, 3 any other).
 */
public class Application {

	public static final int OS_NAME = osCode(System.getProperty("os.name", ""));

	/** Activation mode of an unregistered copy. */
	public static final int MODE = 0;

	/** Product information of the installed copy: none. */
	public static final HashMap PROD_INFO_HASHMAP = new HashMap();

	private static int osCode(String osName) {
		String name = osName.toLowerCase();
		if (name.startsWith("windows")) {
			return 1;
		}
		if (name.startsWith("mac")) {
			return 2;
		}
		return 3;
	}
}
