/*
 * Parcelable snapshot of one loan product's detail data, so it can travel in an Intent or Bundle
 * and be rebuilt on the other side. Each of the thirty-eight private fields has a getter, and all
 * but lables have a setter. writeToParcel flattens every field into the Parcel in one fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * sequence, so both lists must change together whenever a field is added, removed or retyped.
 * Amount and term bounds are Strings, the two timestamps are longs, and flags and codes are ints.
 */
package com.garrolia.dkw.entity.product.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanDetailPreview implements Parcelable {

    /**
     * These free-text Strings may be null after unparcelling if they were null when written.
     */
    private String applyCon;
    private String applyProcess;
    private String auditDesc;
    private String createMan;
    /**
     * Timestamp held as a long and parcelled with writeLong and readLong; this class fixes no unit
     * for it.
     */
    private long createTime;
    private String dayRate;
    private int isRecommend;
    private String linkUrlH;
    /**
     * Loan amount bounds are Strings here, so parse them before comparing: as text, "5000"
     * compares greater than "20000" because '5' is greater than '2'.
     */
    private String loanRangeMax;
    private String loanRangeMin;
    private String loanTime;
    private String modifyMan;
    private long modifyTime;
    private String productCategoryId;
    /**
     * productId is a String; nothing in this class checks that it is present.
     */
    private String productId;
    private String productImg;
    private String productJoice;
    private String productLabel;
    private String productName;
    private String productUrl;
    /**
     * rateType is a plain int code, copied unchanged with no range check.
     */
    private int rateType;
    private String recommendReason;
    private String remark;
    private String shareContent;
    private String shareTitle;
    private String smallLabelFont;
    private String smallLabelImg;
    private int sort;
    private int state;
    private String supplierId;
    /**
     * Term bounds are Strings, with timeLimitType beside them as an int code.
     */
    private String timeLimitMax;
    private String timeLimitMint;
    private int timeLimitType;
    private String viceName;
    /**
     * xzapp is parcelled as the 35th value, an int.
     */
    private int xzapp;
    /**
     * Assigned only when unparcelling; getLables reads it.
     */
    private String lables;
    private int shoucang;//0 没收藏，1 收藏
    /**
     * Collection id String kept alongside shoucang; it stays null until setCollectionId runs or
     * the object is unparcelled.
     */
    private String collectionId;


    public String getApplyCon() {
        return applyCon;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public String getCollectionId() {
        return collectionId;
    }


    public String getCreateMan() {
        return createMan;
    }

    /**
     * Returns the raw long, which is 0 on an object built with the no-argument constructor.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getDayRate() {
        return dayRate;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getLables() {
        return lables;
    }

    public String getLinkUrlH() {
        return linkUrlH;
    }

    public String getLoanRangeMax() {
        return loanRangeMax;
    }

    public String getLoanRangeMin() {
        return loanRangeMin;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public String getModifyMan() {
        return modifyMan;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductJoice() {
        return productJoice;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public int getRateType() {
        return rateType;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * A new LoanDetailPreview() returns 0 here, which the field note marks as not collected.
     */
    public int getShoucang() {
        return shoucang;
    }

    public String getSmallLabelFont() {
        return smallLabelFont;
    }

    public String getSmallLabelImg() {
        return smallLabelImg;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getTimeLimitMax() {
        return timeLimitMax;
    }

    public String getTimeLimitMint() {
        return timeLimitMint;
    }

    public int getTimeLimitType() {
        return timeLimitType;
    }

    public String getViceName() {
        return viceName;
    }

    public int getXzapp() {
        return xzapp;
    }


    public void setApplyCon(String applyCon) {
        this.applyCon = applyCon;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    /**
     * Leaves shoucang untouched, so the collection flag and this id are changed separately.
     */
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }


    public void setCreateMan(String createMan) {
        this.createMan = createMan;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }


    public void setLinkUrlH(String linkUrlH) {
        this.linkUrlH = linkUrlH;
    }

    public void setLoanRangeMax(String loanRangeMax) {
        this.loanRangeMax = loanRangeMax;
    }

    public void setLoanRangeMin(String loanRangeMin) {
        this.loanRangeMin = loanRangeMin;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public void setModifyMan(String modifyMan) {
        this.modifyMan = modifyMan;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductJoice(String productJoice) {
        this.productJoice = productJoice;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * The field note allows 0 or 1, but no check here rejects other values; they are parcelled
     * unchanged.
     */
    public void setShoucang(int shoucang) {
        this.shoucang = shoucang;
    }

    public void setSmallLabelFont(String smallLabelFont) {
        this.smallLabelFont = smallLabelFont;
    }

    public void setSmallLabelImg(String smallLabelImg) {
        this.smallLabelImg = smallLabelImg;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setTimeLimitMax(String timeLimitMax) {
        this.timeLimitMax = timeLimitMax;
    }

    public void setTimeLimitMint(String timeLimitMint) {
        this.timeLimitMint = timeLimitMint;
    }

    public void setTimeLimitType(int timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public void setViceName(String viceName) {
        this.viceName = viceName;
    }

    public void setXzapp(int xzapp) {
        this.xzapp = xzapp;
    }


    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applyCon);
        dest.writeString(this.applyProcess);
        dest.writeString(this.auditDesc);
        dest.writeString(this.createMan);
        // createTime is written with writeLong, so the reader must call readLong at the same
        // position or every later value shifts.
        dest.writeLong(this.createTime);
        dest.writeString(this.dayRate);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.linkUrlH);
        dest.writeString(this.loanRangeMax);
        dest.writeString(this.loanRangeMin);
        dest.writeString(this.loanTime);
        dest.writeString(this.modifyMan);
        // modifyTime is the second long and the 13th value overall.
        dest.writeLong(this.modifyTime);
        dest.writeString(this.productCategoryId);
        dest.writeString(this.productId);
        dest.writeString(this.productImg);
        dest.writeString(this.productJoice);
        dest.writeString(this.productLabel);
        dest.writeString(this.productName);
        dest.writeString(this.productUrl);
        // rateType sits between productUrl and recommendReason; moving it here without moving its
        // read would misassign the Strings that follow.
        dest.writeInt(this.rateType);
        dest.writeString(this.recommendReason);
        dest.writeString(this.remark);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareTitle);
        dest.writeString(this.smallLabelFont);
        dest.writeString(this.smallLabelImg);
        dest.writeInt(this.sort);
        dest.writeInt(this.state);
        dest.writeString(this.supplierId);
        dest.writeString(this.timeLimitMax);
        dest.writeString(this.timeLimitMint);
        dest.writeInt(this.timeLimitType);
        dest.writeString(this.viceName);
        dest.writeInt(this.xzapp);
        // Any new field appended after collectionId here must also be read after collectionId in
        // the Parcel constructor.
        dest.writeString(this.lables);
        dest.writeInt(this.shoucang);
        dest.writeString(this.collectionId);
    }

    /**
     * Leaves every String null and every int and long at 0, ready for the setters.
     */
    public LoanDetailPreview() {
    }

    /**
     * Mirrors writeToParcel with 38 reads of the same types in the same order; for example, the
     * fifth read is readLong for createTime because the fifth write was writeLong.
     */
    protected LoanDetailPreview(Parcel in) {
        this.applyCon = in.readString();
        this.applyProcess = in.readString();
        this.auditDesc = in.readString();
        this.createMan = in.readString();
        this.createTime = in.readLong();
        this.dayRate = in.readString();
        this.isRecommend = in.readInt();
        this.linkUrlH = in.readString();
        this.loanRangeMax = in.readString();
        this.loanRangeMin = in.readString();
        this.loanTime = in.readString();
        this.modifyMan = in.readString();
        this.modifyTime = in.readLong();
        this.productCategoryId = in.readString();
        this.productId = in.readString();
        this.productImg = in.readString();
        this.productJoice = in.readString();
        this.productLabel = in.readString();
        this.productName = in.readString();
        this.productUrl = in.readString();
        this.rateType = in.readInt();
        this.recommendReason = in.readString();
        this.remark = in.readString();
        this.shareContent = in.readString();
        this.shareTitle = in.readString();
        this.smallLabelFont = in.readString();
        this.smallLabelImg = in.readString();
        this.sort = in.readInt();
        this.state = in.readInt();
        this.supplierId = in.readString();
        this.timeLimitMax = in.readString();
        this.timeLimitMint = in.readString();
        this.timeLimitType = in.readInt();
        this.viceName = in.readString();
        this.xzapp = in.readInt();
        this.lables = in.readString();
        this.shoucang = in.readInt();
        this.collectionId = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel,
     * so renaming it breaks unparcelling.
     */
    public static final Creator<LoanDetailPreview> CREATOR = new Creator<LoanDetailPreview>() {
        @Override
        public LoanDetailPreview createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new LoanDetailPreview(source);
        }

        @Override
        public LoanDetailPreview[] newArray(int size) {
            return new LoanDetailPreview[size];
        }
    };
}
