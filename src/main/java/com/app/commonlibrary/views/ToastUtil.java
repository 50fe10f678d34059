package com.app.commonlibrary.views;

/**
 * The toasts under their older package; every method is the one in views.toast.ToastUtil.
 */
public class ToastUtil extends com.app.commonlibrary.views.toast.ToastUtil {
}
