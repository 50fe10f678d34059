package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.UserSession;

/**
 * 意见反馈: like the review skins' feedback page it checks the text and the network, thanks the
 * user and closes; nothing is sent.
 */
public class TabFiveYJFKActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purple_feedback);
        StatusBarUtil.setTransparentStatusBar(this, 0, null);
        View topView = findViewById(R.id.top_view);
        topView.setVisibility(View.VISIBLE);
        topView.setLayoutParams(new LinearLayout.LayoutParams(UserSession.screenWidth, ClickUtil.getStatusBarHeight(this)));
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        final EditText content = (EditText) findViewById(R.id.feedback_et_content);
        content.setHint("请输入您的意见或建议");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feedback_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtils.showShort("内容不能为空");
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("反馈失败");
                } else {
                    ToastUtils.showShort("反馈成功");
                    finish();
                }
            }
        });
    }
}
