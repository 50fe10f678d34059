/*
 * Debug screen with button handlers. One opens an in-app deep link and closes the screen; the
 * others call ServerConfig.switchEnvironment with the view's context and a fixed code.
 */
package com.garrolia.dkw.activity;

import android.os.Bundle;
import android.view.View;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.AppUtils;

public class DebugActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_debug);
    }

    /**
     * The public method with a single View argument matches the shape a layout onClick attribute
     * needs. finish closes this screen right after the link is handed off.
     */
    public void toBillMain(View view) {
        AppUtils.openUrl(view.getContext(), "xulugj://app.example/native_new?a_name=bbs.ProIndexActivity");
        finish();
    }

    /**
     * Each switch handler passes its own fixed code: 2 here, 1 in toChangeDevelop and 3 in
     * toChangeRelease.
     */
    public void toChangeTest(View view) {
        ServerConfig.switchEnvironment(view.getContext(), 2);
    }

    public void toChangeDevelop(View view) {
        ServerConfig.switchEnvironment(view.getContext(), 1);
    }

    public void toChangeRelease(View view) {
        ServerConfig.switchEnvironment(view.getContext(), 3);
    }
}
