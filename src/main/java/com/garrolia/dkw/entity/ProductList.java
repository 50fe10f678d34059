/*
 * Pairs three int paging counters with a list of ProductMsgEntity and parcels them, counters first
 * and then the list. The Parcel constructor reads the ints in the same order and assigns a new
 * ArrayList before filling it. As a result, a rebuilt instance never has a null list unless
 * reading throws.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements Parcelable {
    public int totalPageIndex;
    public int currentPageIndex;
    public int noRecommendCount;
    public List<ProductMsgEntity> list;

    /**
     * Leaves all three counters at zero and the list null.
     */
    public ProductList() {

    }

    protected ProductList(Parcel in) {
        totalPageIndex = in.readInt();
        currentPageIndex = in.readInt();
        noRecommendCount = in.readInt();
        list = new ArrayList<>();
        // The class loader of ProductMsgEntity lets the parcel resolve the element class.
        // writeList sends each element through the generic value path, which stores a
        // ProductMsgEntity as a Serializable.
        in.readList(list, ProductMsgEntity.class.getClassLoader());
    }

    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel in) {
            return new ProductList(in);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPageIndex);
        dest.writeInt(currentPageIndex);
        dest.writeInt(noRecommendCount);
        dest.writeList(list);
    }
}
