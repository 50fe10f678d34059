/*
 * Runs doInBackground on pooled worker threads and delivers results through a Handler bound to the
 * thread that built the manager. submitTask either hands a wrapped task to the shared
 * TaskScheduler, queues it when maxWorkers workers are registered, or reports onTaskError. When a
 * task ends, its wrapper drops the worker from the list, posts the result to the handler and
 * starts the next queued task. A DelayedTask repeats a submission, reposting itself after each
 * delivered result until its repeat count is reached.
 */
package com.app.commonlibrary.task;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TaskManager implements TaskRegistry {

    private final int modeSingle = 1;
    private final int modeMulti = 2;

    private Handler handler;
    private ConcurrentLinkedQueue<WorkerThread> workers;
    private ConcurrentLinkedQueue<DelayedTask> delayedTasks;
    private LinkedList<TaskWrapper> pendingTasks;
    private int maxWorkers;
    private String waitingTag = "";
    private String postTag = "";
    private String runningTag = "";

    private boolean queueEnabled = true;


    public TaskManager() {
        this(Integer.MAX_VALUE);
    }

    public TaskManager(int maxWorkers) {
        this.maxWorkers = maxWorkers;
        // The tags are built per instance from the hash code; postTag and runningTag serve as the
        // lock objects for removing delayed tasks and removing workers.
        waitingTag = String.valueOf(this.hashCode()) + "WAITING";
        postTag = String.valueOf(this.hashCode()) + "_POST";
        runningTag = String.valueOf(this.hashCode()) + "_RUNNING";
        // Built with the no-argument Handler constructor, so the manager must be constructed on a
        // thread that has a Looper; results and ticks arrive on that thread.
        handler = new TaskHandler();
        workers = new ConcurrentLinkedQueue<WorkerThread>();
        pendingTasks = new LinkedList<TaskWrapper>();
        delayedTasks = new ConcurrentLinkedQueue<DelayedTask>();
    }

    private WorkerThread findWorkerByTag(String tag) {

        synchronized (workers) {
            for (WorkerThread wt : workers) {
                if (wt.getTag() != null && wt.getTag().equals(tag)) {
                    return wt;
                }
            }
        }

        return null;
    }


    private String submitWithCallback(String tag, DelayedTask r, Object... args) {
        return submitTask(tag, true, r, args);
    }

    /**
     * Example: with maxWorkers 2, two registered workers and queueing on, a third call stores its
     * args in pendingTasks and returns its tag at once; with queueing off, the same call ends in
     * onTaskError.
     */
    private synchronized String submitTask(String tag, boolean withInterval, DelayedTask delayedTask, Object... args) {

        onPrepare();

        TaskWrapper tw = new TaskWrapper();
        if (tag == null) tag = String.valueOf(tw.hashCode());
        tw.listener = delayedTask;
        tw.allowDuplicate = withInterval;
        tw.tag = tag;

        try {
            if (workers.size() < maxWorkers) {
                // With duplicates disallowed, a tag already running among this manager's workers
                // or known to TaskScheduler is ignored and returned without starting anything.
                if (!withInterval) {

                    if (findWorkerByTag(tag) != null) {
                        //该任务的workerthread正在运行，忽略再次提交
                        return tag;
                    } else {

                        if (TaskScheduler.getInstance().findWorkerByTag(tag) != null) {
                            return tag;
                        } else {
                            WorkerThread wt = TaskScheduler.getInstance().obtainWorker(tag, tw, this, args);
                            if (wt != null) {
                                wt.setTag(tag);
                                return tag;
                            }
                        }
                    }
                } else {
                    WorkerThread wt = TaskScheduler.getInstance().obtainWorker(tag, tw, this, args);
                    if (wt != null) {
                        wt.setTag(tag);
                        return tag;
                    }
                }
            } else if (queueEnabled) {

                //线程池已经填满，无法再加了。将该条任务还是加入到等待池中
                tw.args = args;

                pendingTasks.add(tw);
                return tag;

            }

            // Reached when obtainWorker returned null or the task was rejected.
            onTaskError(tag, args);

        } catch (Exception e) {

        }

        // The tag is returned even when the task was dropped or an exception was caught, so a
        // returned tag does not prove that the task ran.
        return tag;
    }

    /**
     * Runs on the worker thread after the result message is sent, and starts at most one queued
     * task. A task without a listener is resubmitted with its saved tag, duplicate flag and args;
     * one with a listener is posted through the handler after that listener's interval. When
     * queueing is off, the finished task's args go to onRejected.
     */
    private void onTaskFinished(TaskWrapper tw) {

        synchronized (this) {
            if (pendingTasks.size() > 0 && queueEnabled) {
                TaskWrapper tw2 = pendingTasks.remove(0);
                if (tw2.listener == null) {
                    this.submitTask(tw2.tag, tw2.allowDuplicate, tw2.listener, tw2.args);
                } else {
                    this.postDelayed(tw2.listener);
                }
            }

            if (!queueEnabled) {
                onRejected(tw.getArgs());
            }
        }

    }

    @Override
    public synchronized void register(WorkerThread wt) {
        workers.add(wt);
    }


    public void onTaskResult(Object result, String tag) {
    }

    public void onTaskError(String tag, Object... args) {
    }

    public abstract Object doInBackground(Object... args);

    /**
     * Task被丢弃
     *
     * @param tag
     * @param args
     */
    public void onTaskCancelled(String tag, Object... args) {
    }

    /**
     * 队列不可用时，丢弃Task
     */
    public synchronized void onRejected(Object... args) {
    }


    public void onProgressUpdate(Object... values) {

    }


    /**
     * Adapts the manager to Task: execute calls doInBackground, and the wrapper carries the tag,
     * duplicate flag, queued args and optional DelayedTask from submission to completion.
     */
    private class TaskWrapper extends AbstractTask {

        private boolean active = true;
        private Object result;
        private DelayedTask listener;
        private Object[] args;
        private String tag;
        private boolean allowDuplicate;

        @Override
        public Object execute(Object... params) {
            return doInBackground(params);
        }

        @Override
        public void onPostExecute(Object result, WorkerThread thread) {

            this.result = result;
            synchronized (runningTag) {
                workers.remove(thread);
            }

            // what 2 marks a finished task; the handler turns it into onTaskResult, if the wrapper
            // is active, and then a DelayedTask tick.
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = this;
            msg.sendToTarget();

            onTaskFinished(this);

        }


        public boolean isActive() {
            return active;
        }


        public Object getResult() {
            return result;
        }

        public String getTag() {
            return this.tag;
        }

        public Object[] getArgs() {
            return this.args;
        }

    }


    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 1) {
                onProgressUpdate((Object[]) msg.obj);
            } else if (msg.what == 2) {

                TaskWrapper tw = (TaskWrapper) msg.obj;
                if (tw.isActive()) {
                    onTaskResult(tw.getResult(), tw.getTag());
                }

                if (tw.listener != null) tw.listener.tick();
            }

        }
    }

    private class DelayedTask implements Runnable {
        TaskManager manager;
        private int intervalMs;
        private int runCount;
        private Object[] args;
        private String tag;
        private int repeatCount;
        private boolean cancelled;
        private boolean done;


        /**
         * Counts a delivered run and reposts itself until runCount reaches repeatCount. Example:
         * with repeatCount 3, the ticks after the first and second runs repost, and the third tick
         * cancels, giving three runs in all.
         */
        public void tick() {
            if (!cancelled && !done) {
                runCount++;
                if (runCount < repeatCount) {
                    this.manager.handler.postDelayed(this, intervalMs);
                } else {
                    manager.cancelDelayed(this);
                }
            }
        }

        @Override
        public void run() {

            // Submits with duplicates allowed and this runnable attached, so its result triggers
            // tick, and a run is not skipped while the same tag is still running.
            manager.submitWithCallback(tag, this, args);

        }
    }

    private void cancelDelayed(DelayedTask run) {
        synchronized (postTag) {
            handler.removeCallbacks(run);
            delayedTasks.remove(run);
        }
    }

    private String postDelayed(DelayedTask run) {
        handler.postDelayed(run, run.intervalMs);
        return run.tag;
    }

    /**
     * canExactRun is passed as the duplicate flag: true skips the running-tag checks, and false
     * ignores a submission whose tag is already running.
     */
    public String execute(String tag, boolean canExactRun, Object... args) {
        return this.submitTask(tag, canExactRun, null, args);
    }

    public String executeDefault(Object... args) {
        // Uses a generated tag and allows duplicates, so each call gets its own tag and no
        // duplicate check.
        return this.execute(null, true, args);
    }

    public void onPrepare() {

    }
}
