/*
 * Unit of work: a worker thread calls execute, then passes its result to onPostExecute.
 */
package com.app.commonlibrary.task;

public interface Task {
    public abstract Object execute(Object... objects);
    public void onPostExecute(Object result, WorkerThread thread);
}
