/*
 * Minimal Serializable product reference; its Gson annotations map the JSON keys productName and
 * productImg onto the fields name and image.
 */
package com.garrolia.dkw.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Platform implements Serializable {
    @SerializedName(value = "productId")
    public String productId;
    @SerializedName(value = "productName")
    public String name;
    @SerializedName(value = "productImg")
    public String image;
}
