/*
 * Keeps the alignment view in step with a scrollbar: the scroll value becomes the first visible
 * column, and the cursor is shifted so it stays on the same column.
 */
package com.braderen.msa.popup;

import com.braderen.msa.gui.SequencesView;
import com.braderen.oligoproject.msa.data.AlignmentModel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class SequenceScrollListener implements AdjustmentListener {

	private AlignmentModel model;
	private SequencesView view;

	public SequenceScrollListener(AlignmentModel model, SequencesView view) {
		this.model = model;
		this.view = view;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		int value = e.getValue();
		int fromIndex = view.getFromIndex();
		view.setFromIndex(value);
		// Reading the index back measures the shift the view actually applied. For example,
		// scrolling from 10 to 13 with a column width of 8 moves cursorX left by 24; the width is
		// truncated before multiplying.
		int diff = view.getFromIndex() - fromIndex;
		int cursorX = view.getCursorX();
		cursorX = cursorX
				- diff * (int) (view.getModel().getColumnWidth());
		view.setCursorX(cursorX);
		int cursorIndex = view.evaluateIndex(view.getCursorX());
		if (cursorIndex < view.getFromIndex()
				|| cursorIndex > view.getToIndex())
			view.setCursorDraw(false);
		else
			view.setCursorDraw(true);
		view.repaint();
	}
}
