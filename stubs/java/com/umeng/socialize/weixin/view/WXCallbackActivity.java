// Stand-in for Umeng share's WXCallbackActivity: reads WeChat's answer from the intent, hands it to UMShareAPI and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || !getIntent().hasExtra("_wxapi_baseresp_errcode")) {
            finish();
            return;
        }
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", 0);
        onResp(resp);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        UMShareAPI.get(this).onResp(resp.errCode);
        finish();
    }
}
