package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.duofan.hbg.R;
import com.garrolia.dkw.util.AppUtils;

/**
 * 关于我们: the app's name and version.
 */
public class TabFiveGYWMActivity extends TabFiveWDHBActivity {

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected String getContentText() {
        return getString(R.string.app_name) + "\n版本 " + AppUtils.getVersionName(this) + "\n记账理财，头头是道。";
    }
}
