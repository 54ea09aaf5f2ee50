package com.braderen.toolkit300.data;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Model of a progress bar: a current value between a minimum and a maximum.
 */
public class DefaultProgressBarModel extends DefaultBoundedRangeModel {

	public DefaultProgressBarModel() {
		// The inherited defaults apply: value 0, extent 0, range 0 to 100.
		super();
	}
}
