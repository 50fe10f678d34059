package com.garrolia.dkw.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.util.DateUtils;

public class MessageDetailActivity extends BaseActivity {
    private TextView contentView;
    private TextView dateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initView();
        initData();
    }

    private void initView() {
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        contentView = (TextView) findViewById(R.id.tv_content);
        dateView = (TextView) findViewById(R.id.tv_date);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            MsgListBean bean = (MsgListBean) intent.getSerializableExtra("message_detail");
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.content)) {
                    contentView.setText(Html.fromHtml(bean.content));
                }
                if (!TextUtils.isEmpty(String.valueOf(bean.createTime))) {
                    DateUtils.showDottedDateOrRelative(String.valueOf(bean.createTime), dateView, true);
                }
                setTitleText(bean.title);
            }
        }
    }
}
