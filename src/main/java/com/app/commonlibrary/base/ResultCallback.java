/*
 * Callback that receives string results with a success flag, plus a finish signal.
 */
package com.app.commonlibrary.base;

import java.util.List;

public interface ResultCallback {

	public void onResult(List<String> results, boolean isSuccess);
	
	public void onFinish();
	
}
