/*
 * Base for Task implementations whose post-execution hook does nothing by default.
 */
package com.app.commonlibrary.task;

public abstract class AbstractTask implements Task {


	public AbstractTask(){

	}

	@Override
	public void onPostExecute(Object result, WorkerThread thread){

	}
}
