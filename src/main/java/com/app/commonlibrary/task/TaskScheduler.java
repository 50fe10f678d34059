package com.app.commonlibrary.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the worker threads of every TaskManager: an idle worker is reused, else a new one starts.
 * The owning manager records the worker before its task starts, so a task that ends at once still frees its slot.
 * A worker that finished is cleared here, so it waits for its next task instead of running the last one again.
 */
public class TaskScheduler implements TaskStateListener {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final List<WorkerThread> workers = new ArrayList<WorkerThread>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized WorkerThread findWorkerByTag(String tag) {
        for (WorkerThread wt : workers) {
            if (wt.getTask() != null && tag.equals(wt.getTag())) {
                return wt;
            }
        }
        return null;
    }

    public synchronized WorkerThread obtainWorker(String tag, Task task, TaskRegistry registry, Object... args) {
        for (WorkerThread wt : workers) {
            // An idle worker has set IDLE under its own lock and waits on it, so the notify reaches it.
            synchronized (wt) {
                if (wt.getTask() == null && wt.getWorkerState() == WorkerThread.IDLE && wt.isAlive()) {
                    wt.setTag(tag);
                    registry.register(wt);
                    wt.assign(task, args);
                    return wt;
                }
            }
        }
        WorkerThread wt = new WorkerThread(this);
        wt.setTag(tag);
        registry.register(wt);
        wt.assign(task, args);
        workers.add(wt);
        wt.start();
        return wt;
    }

    @Override
    public synchronized void onStateChanged(WorkerThread workerThread, int state) {
        if (state == WorkerThread.FINISHED) {
            workerThread.assign(null);
            workerThread.clearArgs();
            workerThread.setTag(null);
        } else if (state == WorkerThread.RELEASED) {
            workers.remove(workerThread);
        }
    }
}
