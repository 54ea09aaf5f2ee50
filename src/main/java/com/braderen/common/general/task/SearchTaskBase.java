package com.braderen.common.general.task;

import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.ProgressValue;

/**
 * A step-wise search task that reports the progress of its current step (a ProgressValue) to the
 * search's progress model.
 */
public abstract class SearchTaskBase
{

	/**
	 * ProgressValue.setIntrupted goes through this model, so it must not be null where a step can
	 * be interrupted.
	 */
	protected ProgressModel progressModel;

	protected ProgressValue progressValue;

	public SearchTaskBase(ProgressModel progressModel)
	{
		this.progressModel = progressModel;
	}

	public ProgressModel getProgressModel()
	{
		return progressModel;
	}

	/**
	 * Passes the step's new current value on to the progress model.
	 */
	public abstract void updateProgress(ProgressValue progressValue);
}
