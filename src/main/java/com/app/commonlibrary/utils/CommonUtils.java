package com.app.commonlibrary.utils;

/**
 * The size, screen and repeated-click helpers under their older name; see ClickUtil.
 */
public class CommonUtils extends ClickUtil {
}
