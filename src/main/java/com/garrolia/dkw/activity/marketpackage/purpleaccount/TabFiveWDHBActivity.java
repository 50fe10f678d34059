package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.UserSession;

/**
 * 我的红包: the ledger is kept on the device and earns no red packets, so the list is empty.
 */
public class TabFiveWDHBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_text);
        StatusBarUtil.setTransparentStatusBar(this, 0, null);
        View topView = findViewById(R.id.top_view);
        topView.setVisibility(View.VISIBLE);
        topView.setLayoutParams(new LinearLayout.LayoutParams(UserSession.screenWidth, ClickUtil.getStatusBarHeight(this)));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        ((TextView) findViewById(R.id.purple_tv_content)).setText(getContentText());
    }

    protected String getTitleText() {
        return "我的红包";
    }

    protected String getContentText() {
        return "暂无红包";
    }
}
