// Stand-in for the old WeChat SDK's WXAPIFactory: WeChat counts as installed when the package manager knows it, and a request opens it.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbiz.JumpToBizWebview;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) return false;
                Intent intent = new Intent(Intent.ACTION_VIEW).setPackage("com.tencent.mm").putExtra("_wxapi_basereq_type", req.getClass().getName());
                if (req instanceof JumpToBizWebview.Req) {
                    JumpToBizWebview.Req biz = (JumpToBizWebview.Req) req;
                    intent.putExtra("toUserName", biz.toUserName).putExtra("webType", biz.webType).putExtra("extMsg", biz.extMsg);
                }
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
