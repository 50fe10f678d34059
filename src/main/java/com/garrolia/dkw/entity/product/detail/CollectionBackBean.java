/*
 * Parcelable wrapper around one collection id. The id is written and read as a single string, so
 * it can be passed between Android components.
 */
package com.garrolia.dkw.entity.product.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 詳情收藏bean
 */
public class CollectionBackBean implements Parcelable {
    private String collectionId;

    public String getCollectionId() {
        return collectionId;
    }


    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }


    public CollectionBackBean() {

    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances when
     * unparcelling.
     */
    public static final Parcelable.Creator<CollectionBackBean> CREATOR = new Parcelable.Creator<CollectionBackBean>() {
        @Override
        public CollectionBackBean createFromParcel(Parcel in) {
            return new CollectionBackBean(in);
        }

        @Override
        public CollectionBackBean[] newArray(int size) {
            return new CollectionBackBean[size];
        }
    };

    /**
     * Reads the one string that writeToParcel wrote. A null id comes back as null, because
     * readString returns what writeString stored.
     */
    protected CollectionBackBean(Parcel in) {
        collectionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(collectionId);
    }
}
