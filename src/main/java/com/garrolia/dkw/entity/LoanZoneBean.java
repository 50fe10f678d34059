/*
 * Carries one loan zone product's thirteen string fields between Android components through
 * Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel constructor
 * reads them back in exactly that order, reached through CREATOR when the platform rebuilds an
 * instance. Getters and setters expose each field without parsing, so amounts and time limits stay
 * strings.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanZoneBean implements Parcelable {

    private String is3Online;
    private String isCardZone;
    private String loanRangeMax;
    private String loanRangeMin;
    private String productId;
    private String productImg;
    private String productName;
    private String recommend_reason;
    private String recommend_reason_color;
    private String timeLimitMax;
    private String timeLimitMint;
    private String timeLimitType;
    private String url;


    /**
     * No-arg constructor for building an instance through setters; all thirteen fields start null.
     */
    public LoanZoneBean() {
    }

    /**
     * Reads strings in the same order writeToParcel writes them; adding, removing or reordering a
     * field in only one of the two places shifts every later value, e.g. swapping the first two
     * reads would put isCardZone's value into is3Online.
     */
    protected LoanZoneBean(Parcel in) {
        is3Online = in.readString();
        isCardZone = in.readString();
        loanRangeMax = in.readString();
        loanRangeMin = in.readString();
        productId = in.readString();
        productImg = in.readString();
        productName = in.readString();
        recommend_reason = in.readString();
        recommend_reason_color = in.readString();
        timeLimitMax = in.readString();
        timeLimitMint = in.readString();
        timeLimitType = in.readString();
        url = in.readString();
    }

    /**
     * The platform finds this public static CREATOR field by name to rebuild instances, so it must
     * stay present and non-null.
     */
    public static final Creator<LoanZoneBean> CREATOR = new Creator<LoanZoneBean>() {
        @Override
        public LoanZoneBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the strings from the parcel's
            // current position.
            return new LoanZoneBean(in);
        }

        @Override
        public LoanZoneBean[] newArray(int size) {
            // Returns a new array of the given size with every slot null.
            return new LoanZoneBean[size];
        }
    };

    /**
     * Plain accessors follow; none validates or converts, so values come back exactly as set or
     * unparceled, including null.
     */
    public String getIs3Online() {
        return is3Online;
    }

    public String getIsCardZone() {
        return isCardZone;
    }

    public String getLoanRangeMax() {
        return loanRangeMax;
    }

    public String getLoanRangeMin() {
        return loanRangeMin;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public String getRecommend_reason_color() {
        return recommend_reason_color;
    }

    public String getTimeLimitMax() {
        return timeLimitMax;
    }

    public String getTimeLimitMint() {
        return timeLimitMint;
    }

    public String getTimeLimitType() {
        return timeLimitType;
    }

    public String getUrl() {
        return url;
    }

    public void setIs3Online(String is3Online) {
        this.is3Online = is3Online;
    }

    public void setIsCardZone(String isCardZone) {
        this.isCardZone = isCardZone;
    }

    public void setLoanRangeMax(String loanRangeMax) {
        this.loanRangeMax = loanRangeMax;
    }

    public void setLoanRangeMin(String loanRangeMin) {
        this.loanRangeMin = loanRangeMin;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public void setRecommend_reason_color(String recommend_reason_color) {
        this.recommend_reason_color = recommend_reason_color;
    }

    public void setTimeLimitMax(String timeLimitMax) {
        this.timeLimitMax = timeLimitMax;
    }

    public void setTimeLimitMint(String timeLimitMint) {
        this.timeLimitMint = timeLimitMint;
    }

    public void setTimeLimitType(String timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a string and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // is3Online must stay first because it is the first value the Parcel constructor reads.
        dest.writeString(is3Online);
        dest.writeString(isCardZone);
        dest.writeString(loanRangeMax);
        dest.writeString(loanRangeMin);
        dest.writeString(productId);
        dest.writeString(productImg);
        dest.writeString(productName);
        dest.writeString(recommend_reason);
        dest.writeString(recommend_reason_color);
        dest.writeString(timeLimitMax);
        dest.writeString(timeLimitMint);
        dest.writeString(timeLimitType);
        // url must stay last, matching the final read in the Parcel constructor.
        dest.writeString(url);
    }
}
