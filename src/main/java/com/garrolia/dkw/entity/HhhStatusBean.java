/*
 * Public-field holder grouping package info, a status with nested data, two int flags and a
 * download URL.
 */
package com.garrolia.dkw.entity;

public class HhhStatusBean {

    public PackageBean appPackage;
    public StatusBean status;
    public int userFlag;
    public int openFlag;
    public String downloadUrl;

    /**
     * Non-static inner class, like StatusBean and Data, so each instance is tied to an enclosing
     * outer instance.
     */
    public class PackageBean{

        public String andriodPakage;
        public String schemeUrl;
    }

    public class StatusBean{

        public String code;
        public Data data;
        public String message;

        public class Data{

            public int authMoney;
            public int state;
        }
    }
}
