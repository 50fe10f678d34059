/*
 * Describes one pop-up entry with image, link, topic and product fields, and is Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor share one
 * sequence: layImg, layUrl, layTopic, productName, isProduct, productId. That order must stay
 * identical in both.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PopWindowEntity implements Parcelable {
    public String layImg;
    public String layUrl;
    public String layTopic;
    public String productName;
    /**
     * An int, not text, written with writeInt in the fifth slot of the parcel sequence.
     */
    public int isProduct;
    public String productId;
    public String productImg;
    public String sort;


    /**
     * The only declared constructor and it is protected, so code in other packages that does not
     * subclass this class gets instances through CREATOR.
     */
    protected PopWindowEntity(Parcel in) {
        layImg = in.readString();
        layUrl = in.readString();
        layTopic = in.readString();
        productName = in.readString();
        isProduct = in.readInt();
        productId = in.readString();
    }


    public static final Creator<PopWindowEntity> CREATOR = new Creator<PopWindowEntity>() {
        @Override
        public PopWindowEntity createFromParcel(Parcel in) {
            return new PopWindowEntity(in);
        }

        @Override
        public PopWindowEntity[] newArray(int size) {
            return new PopWindowEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(layImg);
        dest.writeString(layUrl);
        dest.writeString(layTopic);
        dest.writeString(productName);
        dest.writeInt(isProduct);
        dest.writeString(productId);
    }


}
