/*
 * Gives a single lazily created UserMT that holds no state itself. The plain getters read static
 * fields of AppInfo.UserInfo, and the deprecated Context overloads read through SpUtils under the
 * keys "token", "accountId" and "phoneNum", defaulting to an empty string.
 */
package com.example.market.marketpackage.entity;

import android.content.Context;

import com.example.market.utils.AppInfo;
import com.example.market.utils.SpUtils;

public class UserMT {
    /**
     * Volatile so the unlocked first null check in currentUser sees a fully constructed instance.
     */
    private volatile static UserMT mUser;

    public static UserMT currentUser() {
        if (mUser == null) {
            // The second check inside the lock stops two threads that both passed the first check
            // from creating two instances.
            synchronized (UserMT.class) {
                if (mUser == null) {
                    mUser = new UserMT();
                }
            }
        }
        return mUser;
    }


    public String getToken() {
        return AppInfo.UserInfo.token;
    }

    @Deprecated
    public String getToken(Context context) {
        return SpUtils.getString(context, "token", "");
    }

    public String getAccountId() {
        return AppInfo.UserInfo.accountId;
    }

    public String getPhoneNum() {
        return AppInfo.UserInfo.phoneNum;
    }

    @Deprecated
    public String getAccountId(Context context) {
        return SpUtils.getString(context, "accountId", "");
    }

    @Deprecated
    public String getPhoneNum(Context context) {
        return SpUtils.getString(context, "phoneNum", "");
    }

}
