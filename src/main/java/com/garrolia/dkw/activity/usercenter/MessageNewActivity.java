package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.CountMsgBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;

public class MessageNewActivity extends BaseActivity {
    @BindView(R.id.tv_system)
    TextView mSystemMessage;
    @BindView(R.id.tv_activity)
    TextView mActivityMessage;

    @BindView(R.id.tv_system_dot)
    TextView mSysDot;
    @BindView(R.id.tv_act_dot)
    TextView mActDot;
    @BindView(R.id.tv_pay_dot)
    TextView mPayDot;

    private final int firstType = 1;
    private final int secondType = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        ButterKnife.bind(this);
        initView();
    }

    private void setDotWidth(TextView view, int count) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ClickUtil.dip2px(MessageNewActivity.this, count > 9 ? 24.0F : 16.0F);
        view.setLayoutParams(layoutParams);
    }


    private void initView() {
        setTitleText(getResources().getString(R.string.me_message));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
    }


    private void loadData() {
        ApiRequests2.getMsgCount(this, new ResponseCallback<CountMsgBean>() {
            @Override
            public void onSucceed(Context context, CountMsgBean bean) {
                onCountLoaded(context, (CountMsgBean) bean);
            }

            public void onCountLoaded(Context context, CountMsgBean bean) {
                if (bean.totalCount > 0) {
                    if (bean.sysCount > 0) {
                        setDotWidth(mSysDot, bean.sysCount);
                        mSysDot.setVisibility(View.VISIBLE);
                        mSysDot.setText(String.valueOf(bean.sysCount));
                    } else {
                        mSysDot.setVisibility(View.GONE);
                    }
                    if (bean.actCount > 0) {
                        setDotWidth(mActDot, bean.actCount);
                        mActDot.setVisibility(View.VISIBLE);
                        mActDot.setText(String.valueOf(bean.actCount));
                    } else {
                        mActDot.setVisibility(View.GONE);
                    }
                    if (bean.debCount > 0) {
                        setDotWidth(mPayDot, bean.debCount);
                        mPayDot.setVisibility(View.VISIBLE);
                        mPayDot.setText(String.valueOf(bean.debCount));
                    } else {
                        mPayDot.setVisibility(View.GONE);
                    }
                } else {
                    mSysDot.setVisibility(View.GONE);
                    mActDot.setVisibility(View.GONE);
                    mPayDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Context context, String errMsg) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @OnClick({R.id.tv_system, R.id.tv_activity, R.id.tv_pay, R.id.tv_product})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_system:
                //神策埋点
                SensorsEventTracker.trackNewsTypeClick("系统通知");
                intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_activity:
                SensorsEventTracker.trackNewsTypeClick("最新活动");
                intent = new Intent(this, AMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_product:
                SensorsEventTracker.trackNewsTypeClick("放水新口子");
                TextViewUtils.startActivityIfLoggedIn(this, ProductMsgActivity.class);
                break;
            case R.id.tv_pay:
                SensorsEventTracker.trackNewsTypeClick("还款提醒");
                TextViewUtils.startActivityIfLoggedIn(this, PayMessageActivity.class);
                break;
        }
    }

}
