package com.braderen.toolkit300.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the registration manager of the suite, which is not part of this module. It
 * answers as for an unregistered copy: the registration response is empty. Nothing it answers
 * unlocks anything.
 */
public class PActRegMngr {

	private static final PActRegMngr INSTANCE = new PActRegMngr();

	public static PActRegMngr getInstance() {
		return INSTANCE;
	}

	public PActRegMngr getManagerForSecurity() {
		return this;
	}

	/** The registration response: empty. */
	public Map getResponse() {
		return new HashMap();
	}
}
