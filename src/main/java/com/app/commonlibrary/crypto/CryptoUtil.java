package com.app.commonlibrary.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口加解密: AES-GCM, key = SHA-256 of the session token ("" when logged out),
 * text = Base64(12-byte IV + cipher text). Responses are sealed with the "" key.
 */
public class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String params, String token) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, token, iv).doFinal(params.getBytes(UTF8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String data) {
        return decrypt(data, "");
    }

    /**
     * Throws when the text was not sealed with this token's key.
     */
    public static String decrypt(String data, String token) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher c = cipher(Cipher.DECRYPT_MODE, token, Arrays.copyOf(in, 12));
            return new String(c.doFinal(in, 12, in.length - 12), UTF8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode, String token, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest((token == null ? "" : token).getBytes(UTF8));
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }
}
