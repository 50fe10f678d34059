package com.garrolia.dkw.activity.marketpackage.purpleaccount;

/**
 * 我的福利: like the red packets page, empty for a ledger kept on the device.
 */
public class TabFiveWDFLActivity extends TabFiveWDHBActivity {

    @Override
    protected String getTitleText() {
        return "我的福利";
    }

    @Override
    protected String getContentText() {
        return "暂无福利";
    }
}
