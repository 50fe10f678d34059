package com.garrolia.dkw.activity.usercenter;

import com.app.commonlibrary.base.BaseActivity;

/**
 * 个人信息-身份信息
 */
public class IdentityVerificationActivity extends BaseActivity {
}
