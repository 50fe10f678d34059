package com.garrolia.dkw.util.info;

public class AppInfoUtil extends com.garrolia.dkw.util.deviceinfo.AppInfoUtil {
}
