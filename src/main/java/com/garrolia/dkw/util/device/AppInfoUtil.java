package com.garrolia.dkw.util.device;

public class AppInfoUtil extends com.garrolia.dkw.util.deviceinfo.AppInfoUtil {
}
