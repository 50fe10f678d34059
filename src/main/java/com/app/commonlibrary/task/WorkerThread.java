/*
 * Reusable thread that sleeps while it has no task, runs each assigned task, and hands the result
 * to the task's onPostExecute before reporting FINISHED to its listener. It reports RELEASED once
 * cancelled. assign and cancel change the state under the thread's own lock and wake it.
 */
package com.app.commonlibrary.task;

public class WorkerThread extends Thread {

    final static int IDLE = 0;
    final static int RUNNING = 1;
    final static int FINISHED = 10;
    final static int RELEASED = 11;
    final static int CANCELED = 2;

    private Task task;
    private Object[] args;

    private int state;
    private long lastRunTime;

    private TaskStateListener listener;
    private String tag;

    protected WorkerThread(TaskStateListener listener) {
        this.listener = listener;
    }

    /**
     * The state is written under the lock; notify wakes an idle worker so the loop sees CANCELED
     * and ends.
     */
    public void cancel() {
        synchronized (this) {
            state = CANCELED;
            this.notify();
        }
    }

    /**
     * The fields are written before the lock is taken; a null task stores null and does not wake
     * the thread, so an idle worker stays idle.
     */
    protected void assign(Task task, Object... args) {

        this.task = task;
        this.args = args;

        if (task != null) {
            synchronized (this) {
                state = RUNNING;
                this.notify();
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    protected int getWorkerState() {
        return this.state;
    }

    protected long getLastRunTime() {
        return lastRunTime;
    }

    public Task getTask() {
        return task;
    }

    protected void clearArgs() {
        args = null;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public void run() {

        // Each pass reads task, and the thread goes idle only when task is null, so after FINISHED
        // the same task stays in place until assign replaces or clears it.
        while (state != CANCELED) {
            if (task == null) {
                synchronized (this) {
                    try {
                        // Rechecked inside the lock, so an assign or cancel that lands between the
                        // outer check and wait is not missed.
                        if (task == null && state != CANCELED) {
                            state = IDLE;
                            wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Object result;
                // Failures still call onPostExecute with null, so the wrapper frees its worker
                // slot. An Exception keeps the loop running; any other Throwable is rethrown and
                // ends the thread without RELEASED.
                try {
                    result = task.execute(args);
                } catch (Exception e) {
                    task.onPostExecute(null, this);
                    lastRunTime = System.currentTimeMillis();
                    listener.onStateChanged(this, FINISHED);
                    continue;
                } catch (Throwable e) {
                    task.onPostExecute(null, this);
                    lastRunTime = System.currentTimeMillis();
                    listener.onStateChanged(this, FINISHED);
                    throw e;
                }
                task.onPostExecute(result, this);
                lastRunTime = System.currentTimeMillis();
                listener.onStateChanged(this, FINISHED);
            }
        }

        listener.onStateChanged(this, RELEASED);

    }
}
