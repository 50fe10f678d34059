package com.garrolia.dkw.util;

/**
 * The market module's LogUtils under the name this package uses.
 */
public class LogUtil2 extends com.example.market.utils.LogUtils {
}
