/*
 * Filter definitions passed between Android components as Parcelables: Filters holds a list of
 * SearchFilter groups, and each group holds its FilterValue options and the user's current single
 * or multiple selection. Each class writes its fields in a fixed order in writeToParcel and reads
 * them back in the same order in its Parcel constructor, and each CREATOR routes unparceling to
 * that constructor. Because selection state is parceled along with the options, a filter rebuilt
 * from a Parcel keeps what the user chose.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Filters implements Parcelable {

    /**
     * Null on a Filters built with the no-arg constructor until set; writeTypedList then writes a
     * null marker and createTypedArrayList returns null on the way back.
     */
    private List<SearchFilter> search_filters;

    public Filters() {
    }

    /**
     * Must read exactly what writeToParcel writes: here a single typed list.
     */
    protected Filters(Parcel in) {
        search_filters = in.createTypedArrayList(SearchFilter.CREATOR);
    }

    /**
     * The framework finds this field by its public static name CREATOR when it unparcels a
     * Filters.
     */
    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };

    public List<SearchFilter> getSearch_filters() {
        return search_filters;
    }

    public void setSearch_filters(List<SearchFilter> search_filters) {
        this.search_filters = search_filters;
    }

    /**
     * Returns 0 because no file descriptors are among the written contents; the nested classes do
     * the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(search_filters);
    }

    public static class SearchFilter implements Parcelable{

        private List<FilterValue> filters;//选项
        private String name;//名称
        private String parameter_name; //参数名称

        private boolean isMultiSelect;//是否为多选
        /**
         * Current single selection; it reads 0 on a new filter.
         */
        private int mCurSelected;//当前单选项
        /**
         * Starts as an empty list so a new filter has no multi-selection; the Parcel constructor
         * replaces it with the parceled list.
         */
        private List<FilterValue> mMultiSelected = new ArrayList<>();//当前多选项

        /**
         * 0:表示首页，筛选器
         * 1:表示选项卡，筛选器
         */
        private int filterType;

        public SearchFilter() {
        }

        /**
         * Reads in the order writeToParcel writes: options, name, parameter name, multi-select
         * byte, selected index, multi-selections, filter type. Reordering either side shifts every
         * later field and corrupts the result.
         */
        protected SearchFilter(Parcel in) {
            filters = in.createTypedArrayList(FilterValue.CREATOR);
            name = in.readString();
            parameter_name = in.readString();
            // The flag travels as a byte, 1 for true and 0 for false.
            isMultiSelect = in.readByte() != 0;
            mCurSelected = in.readInt();
            mMultiSelected = in.createTypedArrayList(FilterValue.CREATOR);
            filterType = in.readInt();
        }

        public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
            @Override
            public SearchFilter createFromParcel(Parcel in) {
                return new SearchFilter(in);
            }

            @Override
            public SearchFilter[] newArray(int size) {
                return new SearchFilter[size];
            }
        };

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public int getFilterType() {
            return filterType;
        }

        public List<FilterValue> getFilters() {
            return filters;
        }

        public void setFilters(List<FilterValue> filters) {
            this.filters = filters;
        }

        public int getCurSelected() {
            return mCurSelected;
        }

        public void setCurSelected(int select) {
            this.mCurSelected = select;
        }

        public List<FilterValue> getMultiSelected() {
            return mMultiSelected;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show up here.
         */
        public void setMultiSelected(List<FilterValue> mMultiSelected) {
            this.mMultiSelected = mMultiSelected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParameter_name() {
            return parameter_name;
        }

        public void setParameter_name(String parameter_name) {
            this.parameter_name = parameter_name;
        }

        public boolean isMultiSelect() {
            return isMultiSelect;
        }

        public void setMultiSelect(boolean multiSelect) {
            isMultiSelect = multiSelect;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(filters);
            dest.writeString(name);
            dest.writeString(parameter_name);
            // Packs the flag into one byte, which the Parcel constructor turns back into a boolean
            // by comparing with 0.
            dest.writeByte((byte) (isMultiSelect ? 1 : 0));
            dest.writeInt(mCurSelected);
            dest.writeTypedList(mMultiSelected);
            dest.writeInt(filterType);
        }

    }

    public static class FilterValue implements Parcelable {

        private String value;//选项值
        private String type;//选项类型
        /**
         * Starts empty so a FilterValue built without setLabelCode does not hold null here.
         */
        private String labelCode = "";//分类标签代码


        public FilterValue() {
        }

        /**
         * Reads value, type and labelCode in the same order writeToParcel writes them.
         */
        protected FilterValue(Parcel in) {
            value = in.readString();
            type = in.readString();
            labelCode = in.readString();
        }

        public String getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }


        public static final Creator<FilterValue> CREATOR = new Creator<FilterValue>() {
            @Override
            public FilterValue createFromParcel(Parcel in) {
                return new FilterValue(in);
            }

            @Override
            public FilterValue[] newArray(int size) {
                return new FilterValue[size];
            }
        };

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(type);
            dest.writeString(labelCode);
        }
    }
}
