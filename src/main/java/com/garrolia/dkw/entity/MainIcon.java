/*
 * Gson maps JSON labelBackgroundImg to icon and backgroundPicture to selectIcon; linkUrlH keeps
 * its own name.
 */
package com.garrolia.dkw.entity;

import com.google.gson.annotations.SerializedName;

public class MainIcon {
    @SerializedName("labelBackgroundImg")
    public String icon;
    @SerializedName("backgroundPicture")
    public String selectIcon;
    public String linkUrlH;
}
