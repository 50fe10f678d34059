/*
 * A short-lived entry activity that starts MainActivity first if the app is not running, then
 * hands its launch intent to UrlRouter and closes.
 */
package com.garrolia.dkw.browser;

import android.content.Intent;
import android.os.Bundle;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.activity.MainActivity;

public class FrontControllerActivity extends BaseActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes any result straight back to the caller before closing.
		setResult(resultCode, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!ClickUtil.isAppAlive(this, getPackageName())) {
			try {
				Intent mainIntent = new Intent(this, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
			} catch (Exception e) {
			}
		}

		// finish only schedules the close, so routing below still runs with this activity as
		// context.
		finish();
		// 处理路由
		Intent intent = getIntent();
		UrlRouter.getInstance().route(this, intent);
	}
}
