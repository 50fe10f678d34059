/*
 * Groups five lists of label entries and carries them across Android components as a Parcelable.
 * writeToParcel writes the lists as typed lists in order one to five. The Parcel constructor
 * recreates them in the same order through ProductTagBean.CREATOR, so each list comes back as a
 * new ArrayList of fresh ProductTagBean objects. ProductTagBean is itself Parcelable, writing and
 * reading its three strings in matching order.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopLabelBean implements Parcelable {

    /**
     * The five lists are independent. A null list is written as a null marker and comes back as
     * null, and an empty list comes back empty.
     */
    public List<ProductTagBean> queryList1;
    public List<ProductTagBean> queryList2;
    public List<ProductTagBean> queryList3;
    public List<ProductTagBean> queryList4;
    public List<ProductTagBean> queryList5;

    public PopLabelBean() {
    }

    /**
     * These five reads must match the order of the five writes; swapping two would silently swap
     * their contents instead of failing.
     */
    protected PopLabelBean(Parcel in) {
        queryList1 = in.createTypedArrayList(ProductTagBean.CREATOR);
        queryList2 = in.createTypedArrayList(ProductTagBean.CREATOR);
        queryList3 = in.createTypedArrayList(ProductTagBean.CREATOR);
        queryList4 = in.createTypedArrayList(ProductTagBean.CREATOR);
        queryList5 = in.createTypedArrayList(ProductTagBean.CREATOR);
    }

    public static final Creator<PopLabelBean> CREATOR = new Creator<PopLabelBean>() {
        @Override
        public PopLabelBean createFromParcel(Parcel in) {
            return new PopLabelBean(in);
        }

        @Override
        public PopLabelBean[] newArray(int size) {
            return new PopLabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(queryList1);
        dest.writeTypedList(queryList2);
        dest.writeTypedList(queryList3);
        dest.writeTypedList(queryList4);
        dest.writeTypedList(queryList5);
    }

    /**
     * Static nested, so its CREATOR can build elements without an enclosing PopLabelBean instance.
     */
    public static class ProductTagBean implements Parcelable {
        public String labelName;
        public String labelCode;
        public String labelImg;

        public ProductTagBean() {
        }

        /**
         * Reads labelName, labelCode and labelImg in the same order that writeToParcel writes
         * them.
         */
        protected ProductTagBean(Parcel in) {
            labelName = in.readString();
            labelCode = in.readString();
            labelImg = in.readString();
        }

        public static final Creator<ProductTagBean> CREATOR = new Creator<ProductTagBean>() {
            @Override
            public ProductTagBean createFromParcel(Parcel in) {
                return new ProductTagBean(in);
            }

            @Override
            public ProductTagBean[] newArray(int size) {
                return new ProductTagBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(labelName);
            dest.writeString(labelCode);
            dest.writeString(labelImg);
        }
    }

}
