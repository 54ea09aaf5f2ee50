/*
 * Reports search progress to a shared ProgressModel through the inherited progressValue and
 * progressModel fields. A start method sets the value's range and clears lastValue. updateProgress
 * then forwards only the increase since the previous report, so the model accumulates deltas.
 * startScaledTask also shrinks the maximum by the factor for the given step.
 */
package com.braderen.msa.selection;

import com.braderen.common.general.task.SearchTaskBase;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.ProgressValue;

public class SybrGreenProgress extends SearchTaskBase{
	
	private final String label = "SYBR Green Primer";
	float[] scaleFactors;
	public static final int INITIAL_VALUE = 0;
	
	public SybrGreenProgress(ProgressModel progressModel) 
	{
		super(progressModel);
		reset();
	}
	
	public void reset(){
		
		progressValue = new ProgressValue(label, this);
		
		scaleFactors = new float[1];
		scaleFactors[0] = 0.8f;
	}

	int lastValue = INITIAL_VALUE;
	/**
	 * Example: reports of 10 and then 25 send deltas of 10 and 15. While the model is interrupted,
	 * reports are dropped and lastValue is left unchanged.
	 */
	public void updateProgress(ProgressValue progressValue) {
		if(progressModel.isIntrupted() == false){
			int currentValue = progressValue.getCurrentValue();
			int bestValue = currentValue;
			int deltaToProgress = currentValue - lastValue;
			progressModel.updateCurrentValue(deltaToProgress);
			lastValue = bestValue;
		}
	}
	
	public void interrupt() {
		progressValue.setIntrupted();
	}

	public ProgressValue startTask(int maxValue){
		progressValue = new ProgressValue("",this);
		progressValue.setMinValue(INITIAL_VALUE);
		progressValue.setMaxValue(maxValue);
		progressValue.setCurrentValue(0);
		lastValue = INITIAL_VALUE;
		return progressValue;
	}	
	
	/**
	 * Reuses the existing progressValue instead of creating a new one as startTask does.
	 */
	public ProgressValue startTaskWithStep(int maxValue, int step){
		progressValue.setMinValue(INITIAL_VALUE);
		progressValue.setMaxValue(maxValue);
		progressValue.setCurrentValue(0);
		progressValue.setStep(step);
		lastValue = INITIAL_VALUE;
		return progressValue;
	}
	
	// 按当前步骤对应的系数缩放最大值
	private void scaleMaxValue(ProgressValue progressValue) {
		// scaleFactors has one entry, so only step 0 can be scaled; with it, a maximum of 100
		// becomes 80.
		int index = progressValue.getStep();
		int currentValue = this.progressValue.getMaxValue();
		this.progressValue.setMaxValue((int)(currentValue * scaleFactors[index]));
	}
	
	public ProgressValue startScaledTask(int maxValue, int step) {
		startTaskWithStep(maxValue, step);
		scaleMaxValue(progressValue);
		return progressValue;
	}
}
