/*
 * Receives a worker's state changes: FINISHED after each run and RELEASED when its loop ends.
 */
package com.app.commonlibrary.task;

public interface TaskStateListener {
    public void onStateChanged(WorkerThread workerThread,int state);
}
