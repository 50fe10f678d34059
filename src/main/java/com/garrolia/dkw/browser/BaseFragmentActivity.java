/*
 * Activity base that copies intent extras into a fresh Bundle and, while eventEnabled is true,
 * registers each instance with ActivityCollector in onCreate and removes it in onDestroy.
 */
package com.garrolia.dkw.browser;

import android.content.Intent;
import android.os.Bundle;

import com.app.commonlibrary.base.BaseActivity;

public class BaseFragmentActivity extends BaseActivity {
    /**
     * Must be set before super.onCreate to take effect; changing it between onCreate and onDestroy
     * leaves registration and removal unmatched.
     */
    protected boolean eventEnabled = true;

    /**
     * @return New bundle with all extras.
     */
    public static Bundle copyExtras(Intent intent) {
        // Always returns a new Bundle, which is empty for a null intent or an intent with no
        // extras.
        Bundle extras = new Bundle();
        if (intent == null) {
            return extras;
        }
        if (intent.getExtras() != null) {
            extras.putAll(intent.getExtras());
        }
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (eventEnabled) {
            ActivityCollector.addActivity(this);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventEnabled) {
            ActivityCollector.removeActivity(this);
        }
    }
}
