package com.app.commonlibrary.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 密码加密: salted SHA-256 as 64 hex digits; the server stores and compares it.
 */
public class EncryptUtil {

    private static final String SALT = "hbg.pwd:";

    public static String encrypt(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((SALT + password).getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
