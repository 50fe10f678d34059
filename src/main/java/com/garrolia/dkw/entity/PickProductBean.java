/*
 * Holds one product record as thirty fields with plain getters and setters, and lets Android pass
 * it between components as a Parcelable. writeToParcel flattens the fields into a Parcel in a
 * fixed sequence. The protected Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence, so the two lists form a paired contract: adding, removing or reordering a
 * field in one but not the other shifts every later value into the wrong field. The public
 * no-argument constructor leaves every string null and both ints zero until setters run, and
 * toString gives a readable dump for logging.
 */
package com.garrolia.dkw.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only rateType and timeLimitType are ints. Every other field is a String, so values such as
 * rates, loan ranges and term limits arrive and leave as text, and any arithmetic needs the caller
 * to parse them.
 */
public class PickProductBean implements Parcelable {

    private String applyProcess;
    private String createMan;
    private String createTime;
    /**
     * Kept as text; a caller that computes with it must parse it and handle null or non-numeric
     * content itself.
     */
    private String dayRate;
    private String isRecommend;
    private String lables;
    /**
     * The upper and lower loan bounds are separate strings, and nothing in this class checks that
     * the minimum stays below the maximum.
     */
    private String loanRangeMax;
    private String loanRangeMin;
    private String loanTime;
    private String modifyMan;
    private String modifyTime;
    private String productCategoryId;
    private String productId;
    private String productImg;
    private String productLabel;
    private String productName;
    private String productUrl;
    /**
     * One of the two int fields, written with writeInt and read with readInt; it is zero when
     * never set or when the bean comes from the no-argument constructor.
     */
    private int rateType;
    private String recommendReason;
    private String recommendReasonColor;
    private String showFlag;
    private String sort;
    private String state;
    private String supplierId;
    /**
     * Stored as text next to timeLimitMint, and the class enforces no order between the two
     * values.
     */
    private String timeLimitMax;
    private String timeLimitMint;
    /**
     * The second int field; like rateType it has its own writeInt/readInt slot, between
     * timeLimitMint and xzapp in the parcel sequence.
     */
    private int timeLimitType;
    private String xzapp;
    private String zoneId;
    /**
     * Declared last and also written and read last. A new field keeps the earlier slots in place
     * only if both writeToParcel and the Parcel constructor handle it at the same position.
     */
    private String auditDesc;

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public String getCreateMan() {
        return createMan;
    }

    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored text unchanged, possibly null; no parsing or formatting happens here or
     * in the other getters.
     */
    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Returns the stored string as is, null when never set; lables and productLabel are separate
     * fields that hold values independently.
     */
    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getLoanRangeMax() {
        return loanRangeMax;
    }

    public void setLoanRangeMax(String loanRangeMax) {
        this.loanRangeMax = loanRangeMax;
    }

    public String getLoanRangeMin() {
        return loanRangeMin;
    }

    public void setLoanRangeMin(String loanRangeMin) {
        this.loanRangeMin = loanRangeMin;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public String getModifyMan() {
        return modifyMan;
    }

    public void setModifyMan(String modifyMan) {
        this.modifyMan = modifyMan;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * Returns the int as stored, which is zero if never set or if the parcel carried zero.
     */
    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getRecommendReasonColor() {
        return recommendReasonColor;
    }

    public void setRecommendReasonColor(String recommendReasonColor) {
        this.recommendReasonColor = recommendReasonColor;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getTimeLimitMax() {
        return timeLimitMax;
    }

    public void setTimeLimitMax(String timeLimitMax) {
        this.timeLimitMax = timeLimitMax;
    }

    public String getTimeLimitMint() {
        return timeLimitMint;
    }

    public void setTimeLimitMint(String timeLimitMint) {
        this.timeLimitMint = timeLimitMint;
    }

    public int getTimeLimitType() {
        return timeLimitType;
    }

    public void setTimeLimitType(int timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public String getXzapp() {
        return xzapp;
    }

    public void setXzapp(String xzapp) {
        this.xzapp = xzapp;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Builds a single-line description by concatenating each field after its name. Null fields
     * print as the word null, and the two int fields appear inside quotes just like the strings.
     */
    @Override
    public String toString() {
        return "PickProductBean{" +
                "applyProcess='" + applyProcess + '\'' +
                ", createMan='" + createMan + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dayRate='" + dayRate + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", lables='" + lables + '\'' +
                ", loanRangeMax='" + loanRangeMax + '\'' +
                ", loanRangeMin='" + loanRangeMin + '\'' +
                ", loanTime='" + loanTime + '\'' +
                ", modifyMan='" + modifyMan + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", productCategoryId='" + productCategoryId + '\'' +
                ", productId='" + productId + '\'' +
                ", productImg='" + productImg + '\'' +
                ", productLabel='" + productLabel + '\'' +
                ", productName='" + productName + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", rateType='" + rateType + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", recommendReasonColor='" + recommendReasonColor + '\'' +
                ", showFlag='" + showFlag + '\'' +
                ", sort='" + sort + '\'' +
                ", state='" + state + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", timeLimitMax='" + timeLimitMax + '\'' +
                ", timeLimitMint='" + timeLimitMint + '\'' +
                ", timeLimitType='" + timeLimitType + '\'' +
                ", xzapp='" + xzapp + '\'' +
                ", zoneId='" + zoneId + '\'' +
                '}';
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * callers build an empty bean here and fill it through setters.
     */
    public PickProductBean() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special content flag is reported to
     * the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 30 fields as 28 writeString calls and 2 writeInt calls. flags is not used because
     * no nested Parcelable is written. A null string is written as a null marker, and readString
     * returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applyProcess);
        dest.writeString(this.createMan);
        dest.writeString(this.createTime);
        dest.writeString(this.dayRate);
        dest.writeString(this.isRecommend);
        dest.writeString(this.lables);
        dest.writeString(this.loanRangeMax);
        dest.writeString(this.loanRangeMin);
        dest.writeString(this.loanTime);
        dest.writeString(this.modifyMan);
        dest.writeString(this.modifyTime);
        dest.writeString(this.productCategoryId);
        dest.writeString(this.productId);
        dest.writeString(this.productImg);
        dest.writeString(this.productLabel);
        dest.writeString(this.productName);
        dest.writeString(this.productUrl);
        // rateType sits between productUrl and recommendReason in the stream. The constructor must
        // call readInt at exactly this position; reading it as a string would put every later
        // field out of step.
        dest.writeInt(this.rateType);
        dest.writeString(this.recommendReason);
        dest.writeString(this.recommendReasonColor);
        dest.writeString(this.showFlag);
        dest.writeString(this.sort);
        dest.writeString(this.state);
        dest.writeString(this.supplierId);
        dest.writeString(this.timeLimitMax);
        dest.writeString(this.timeLimitMint);
        // timeLimitType has the same pairing, sitting between timeLimitMint and xzapp; its readInt
        // must keep that position.
        dest.writeInt(this.timeLimitType);
        dest.writeString(this.xzapp);
        dest.writeString(this.zoneId);
        dest.writeString(this.auditDesc);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them, with each
     * readString taking one string slot and each readInt one int slot. For example, moving the
     * rateType readInt after the recommendReason read would push recommendReason's data into an
     * int and shift all later fields.
     */
    protected PickProductBean(Parcel in) {
        this.applyProcess = in.readString();
        this.createMan = in.readString();
        this.createTime = in.readString();
        this.dayRate = in.readString();
        this.isRecommend = in.readString();
        this.lables = in.readString();
        this.loanRangeMax = in.readString();
        this.loanRangeMin = in.readString();
        this.loanTime = in.readString();
        this.modifyMan = in.readString();
        this.modifyTime = in.readString();
        this.productCategoryId = in.readString();
        this.productId = in.readString();
        this.productImg = in.readString();
        this.productLabel = in.readString();
        this.productName = in.readString();
        this.productUrl = in.readString();
        this.rateType = in.readInt();
        this.recommendReason = in.readString();
        this.recommendReasonColor = in.readString();
        this.showFlag = in.readString();
        this.sort = in.readString();
        this.state = in.readString();
        this.supplierId = in.readString();
        this.timeLimitMax = in.readString();
        this.timeLimitMint = in.readString();
        this.timeLimitType = in.readInt();
        this.xzapp = in.readString();
        this.zoneId = in.readString();
        this.auditDesc = in.readString();
    }

    /**
     * Android finds this static field by its name when unmarshalling. createFromParcel hands off
     * to the Parcel constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<PickProductBean> CREATOR = new Creator<PickProductBean>() {
        @Override
        public PickProductBean createFromParcel(Parcel source) {
            return new PickProductBean(source);
        }

        @Override
        public PickProductBean[] newArray(int size) {
            return new PickProductBean[size];
        }
    };
}
