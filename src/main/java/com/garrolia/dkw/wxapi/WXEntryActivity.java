/*
 * Receives WeChat responses through the Umeng callback activity, lets the parent handle each one
 * first, then shows a toast chosen from the response's error code.
 */
package com.garrolia.dkw.wxapi;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        int msg;
        // ERR_OK maps to the success text and ERR_USER_CANCEL to the cancel text; every other code
        // falls to the failure text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg = R.string.wx_ok;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = R.string.wx_cancel;
                break;
            default:
                msg = R.string.wx_fail;
                break;
        }
        ToastUtil.showPrimaryRes(msg);
    }
}
