package com.app.commonlibrary.codec;

import com.app.commonlibrary.crypto.CryptoUtil;

/**
 * 商城接口返回的data解码, the same codec as the main app's responses.
 */
public class ResponseDecoder {

    public static String decode(String data) {
        return CryptoUtil.decrypt(data);
    }
}
