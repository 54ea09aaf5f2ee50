package com.braderen.common.general.data;

import com.braderen.common.general.task.SearchTaskBase;

/**
 * The progress of one step of a search task: a current value between a minimum and a maximum,
 * and the step's number. Each new current value is reported to the owning task, which passes it
 * on to the search's progress model; interrupting the step interrupts that model.
 */
public class ProgressValue {

	/**
	 * Every setCurrentValue calls back into this owner, so it must not be null.
	 */
	private final SearchTaskBase itsOwner;

	private int itsMinValue = 0;

	private int itsMaxValue = 0;

	private int itsCurrentValue = 0;

	private int itsStep = 0;

	public ProgressValue(String label, SearchTaskBase owner) {
		itsOwner = owner;
	}

	/**
	 * Setting the minimum, maximum or step reports nothing. Only a new current value reaches the
	 * owner.
	 */
	public void setMinValue(int minValue) {
		itsMinValue = minValue;
	}

	public void setMaxValue(int maxValue) {
		itsMaxValue = maxValue;
	}

	public int getMaxValue() {
		return itsMaxValue;
	}

	/**
	 * Sets the current value and reports it to the owning task.
	 */
	public void setCurrentValue(int currentValue) {
		itsCurrentValue = currentValue;
		itsOwner.updateProgress(this);
	}

	public int getCurrentValue() {
		return itsCurrentValue;
	}

	public void setStep(int step) {
		itsStep = step;
	}

	public int getStep() {
		return itsStep;
	}

	/**
	 * Interrupts the search the owning task reports to.
	 */
	public void setIntrupted() {
		// This interrupts the owner's whole progress model, not this step alone.
		itsOwner.getProgressModel().setIntrupted();
	}
}
