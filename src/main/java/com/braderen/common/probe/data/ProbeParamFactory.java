package com.braderen.common.probe.data;

import java.io.Serializable;

/**
 * Holds the probe parameters a search currently uses.
 */
public class ProbeParamFactory
implements Serializable
{

	/**
	 * The getter returns this same instance each time, so edits through it persist.
	 */
	private ProbeParameters itsCurrParameter = new ProbeParameters();

	public ProbeParameters getCurrParameter(){
		return itsCurrParameter;
	}
}
