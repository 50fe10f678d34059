/*
 * Serializable patch record: version names and codes, base version, encryption and URL, all as
 * strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class Patch implements Serializable {

    public String versionName;
    public String versionCode;
    public String patchVersion;
    public String baseVersionName;
    public String encryption;
    public String url;
}
