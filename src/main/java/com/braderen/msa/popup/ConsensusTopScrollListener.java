/*
 * Ties a scrollbar to the consensus view's top index: each adjustment passes the event value to
 * setTopIndex, then repaints so the change is drawn at once.
 */
package com.braderen.msa.popup;

import com.braderen.msa.gui.ConsensusView;
import com.braderen.oligoproject.msa.data.AlignmentModel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ConsensusTopScrollListener implements AdjustmentListener{

	private AlignmentModel model;
	private ConsensusView view;
	public ConsensusTopScrollListener (AlignmentModel model, ConsensusView view ){
		this.model = model;
		this.view = view;
	}
	public void adjustmentValueChanged(AdjustmentEvent e) {
		int pos = e.getValue();
		view.setTopIndex(e.getValue());
		view.repaint();
		
	}

}
