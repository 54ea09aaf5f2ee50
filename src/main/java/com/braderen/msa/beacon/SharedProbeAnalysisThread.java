package com.braderen.msa.beacon;

import com.braderen.common.general.data.ProgressModel;

/**
 * Worker thread that runs the shared probe analysis and marks the
 * progress as done afterwards.
 */
class SharedProbeAnalysisThread extends Thread {

    final BeaconDesigner request;
    private final BeaconSelector handler;
    private final ProgressModel tracker;

    /**
     * Stores the references as given; the request's fields are read only when run executes.
     */
    SharedProbeAnalysisThread(BeaconDesigner request, BeaconSelector handler, ProgressModel tracker) {
        this.request = request;
	this.handler = handler;
	this.tracker = tracker;
    }

    @Override
    public void run() {
        // This runs on the worker thread. The arrays are those the designer's constructor left
        // after dropping beacons and pairs, read when the thread runs.
        handler.runSharedProbeAnalysis(request.beaconGroups, request.primerPairGroups, request.seqIds, tracker);
        // Reached only if the analysis returns normally; an exception thrown by it skips this
        // call, so the progress is never marked done.
        tracker.setDone();
    }
}
