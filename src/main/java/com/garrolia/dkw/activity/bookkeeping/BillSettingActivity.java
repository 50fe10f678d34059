/*
 * Shows a bill-reminder screen with a single switch. On create, the views are bound, the title and
 * toolbar are styled, and a listener is attached that sends the switch state through
 * ApiRequests2.updateConfig. Then the current setting is fetched with ApiRequests2.checkBillConfig
 * and the switch is set from its flag. Because the listener is attached before the fetch, a
 * setChecked that changes the switch state also runs the listener and sends updateConfig.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.bean.BillSettingBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;

public class BillSettingActivity extends BaseActivity {

    /**
     * 账单提醒开关
     */
    @BindView(R.id.sw_notify)
    Switch mSwNotify;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_setting);

        initView();
    }

    private void initView() {
        // Binding must happen before mSwNotify is used below; until then the field is null.
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.bill_setting_title));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        mSwNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The server flag is a string: checked sends "1", unchecked sends "0".
                saveNotifySetting(isChecked ? "1" : "0");
            }
        });

        // Runs after the listener is set, so the loaded value passes through that listener
        // whenever it flips the switch.
        loadNotifySetting();
    }


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * No callback is passed, so a failed update is not reported on this screen.
     */
    public void saveNotifySetting(String flag) {
        ApiRequests2.updateConfig(this, flag);
    }

    public void loadNotifySetting() {
        ApiRequests2.checkBillConfig(this, new ResponseCallback<BillSettingBean>() {
            @Override
            public void onSucceed(Context mContext, BillSettingBean data) {
                // The cast assumes checkBillConfig always delivers a BillSettingBean; any other
                // type throws ClassCastException.
                BillSettingBean setting = (BillSettingBean) data;
                bindSetting(mContext, setting);
            }

            public void bindSetting(Context mContext, BillSettingBean setting) {
                // Any nonzero flag turns the switch on; for example, flag 1 or 2 gives checked and
                // 0 gives unchecked.
                mSwNotify.setChecked(setting.flag == 0 ? false : true);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context mContext, String msg) {
                // On error the server message is shown as a toast and the switch keeps its current
                // state.
                ToastUtil.showPrimary(msg);
            }
        });
    }

}
