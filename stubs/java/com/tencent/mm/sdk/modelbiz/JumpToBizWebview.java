// Stand-in for the old WeChat SDK's JumpToBizWebview: a request to open an official account's page.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizWebview {
    public static class Req extends BaseReq {
        public String toUserName;
        public int webType;
        public String extMsg;
    }
}
