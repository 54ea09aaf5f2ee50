package com.braderen.toolkit300.activation;

import com.braderen.oligoproject.app.AppContext;

import java.util.HashMap;

/**
 * STAND-IN for the licence and activation host of the suite, which is not part of this module.
 * It describes an unregistered copy: no activation mode and no product information. Nothing it
 * answers unlocks anything. Only the operating-system code is real: the program's own.
 */
public class Application {

	public static final int OS_NAME = AppContext.itsOS;

	/** Activation mode of an unregistered copy. */
	public static final int MODE = 0;

	/** Product information of the installed copy: none. */
	public static final HashMap PROD_INFO_HASHMAP = new HashMap();
}
