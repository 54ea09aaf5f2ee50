package com.braderen.common.general.data;

import com.braderen.toolkit300.data.DefaultProgressBarModel;

/**
 * Progress of a running job, shared by the worker and the dialog that shows it. The worker moves
 * the value, sets a message, counts finished items and finally calls setDone; the dialog
 * interrupts it on Cancel. Listeners of the model hear every change.
 */
public class ProgressModel extends DefaultProgressBarModel {

	private String itsMessage = "";

	private boolean itsDone = false;

	/**
	 * No method clears done or interrupted, so a finished model stays finished. A new job needs a
	 * new model.
	 */
	private boolean itsIntrupted = false;

	private boolean itsShowEndMsg = true;

	private int itsFinishedCount = 0;

	public ProgressModel() {
		super();
	}

	public void setMessage(String message) {
		itsMessage = message;
		fireStateChanged();
	}

	public String getMessage() {
		return itsMessage;
	}

	/**
	 * Moves the value on by delta.
	 */
	public void updateCurrentValue(int delta) {
		setValue(getValue() + delta);
	}

	/**
	 * Counts count more finished items.
	 */
	public void advance(int count) {
		// The finished count is kept apart from the value: advance does not move the bar.
		itsFinishedCount += count;
		fireStateChanged();
	}

	public int getFinishedCount() {
		return itsFinishedCount;
	}

	public void setDone() {
		itsDone = true;
		fireStateChanged();
	}

	public boolean isDone() {
		return itsDone;
	}

	public void setIntrupted() {
		itsIntrupted = true;
		fireStateChanged();
	}

	public boolean isIntrupted() {
		return itsIntrupted;
	}

	/**
	 * True while the job is neither done nor interrupted.
	 */
	public boolean isActive() {
		return !itsDone && !itsIntrupted;
	}

	/**
	 * Whether the job's end message is to be shown when it is done.
	 */
	public void setShowEndMsg(boolean showEndMsg) {
		// Unlike the other setters, this fires no state change.
		itsShowEndMsg = showEndMsg;
	}
}
