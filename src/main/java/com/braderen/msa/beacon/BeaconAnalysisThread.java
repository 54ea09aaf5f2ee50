package com.braderen.msa.beacon;

import com.braderen.common.general.data.ProgressModel;

/**
 * Worker thread that runs the analysis and marks the progress as done
 * afterwards.
 */
class BeaconAnalysisThread extends Thread {

    final BeaconDesigner request;
    private final BeaconSelector handler;
    private final ProgressModel tracker;

    /**
     * The request's groups and ids are read only at run time, not captured here.
     */
    BeaconAnalysisThread(BeaconDesigner request, BeaconSelector handler, ProgressModel tracker) {
        this.request = request;
	this.handler = handler;
	this.tracker = tracker;
    }

    @Override
    public void run() {
        // This runs on the worker thread. The caller learns that the analysis has ended only
        // through the progress model, which is marked done just below.
        handler.runAnalysis(request.beaconGroups, request.primerPairGroups, request.seqIds, tracker);
        // Reached only when the analysis returns normally; if it throws, the progress is never
        // marked done.
        tracker.setDone();
    }
}
