/*
 * Lets a worker thread be registered with its owner; TaskManager adds it to the workers it counts
 * against its limit.
 */
package com.app.commonlibrary.task;

public interface TaskRegistry {
    public void register(WorkerThread workerThread);
}
