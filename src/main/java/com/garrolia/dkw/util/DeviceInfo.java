package com.garrolia.dkw.util;

public class DeviceInfo {
    public static class AppInfoUtil extends com.garrolia.dkw.util.deviceinfo.AppInfoUtil {
    }
}
