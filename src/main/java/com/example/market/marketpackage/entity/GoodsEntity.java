/*
 * Goods record shown by HomeAdapter and GoodsItemDelegate, with every field a string and plain
 * getters and setters. Both adapters read title, marketAmount and img; the other fields are
 * carried along for callers. Since amounts and counts are text, they are shown as given and must
 * be parsed before any calculation.
 */
package com.example.market.marketpackage.entity;

public class GoodsEntity {

    private String createDate;
    private String id;
    /**
     * This may hold several image URLs separated by commas. HomeAdapter and GoodsItemDelegate use
     * only the first.
     */
    private String img;
    private String imgDes;
    /**
     * Shown after a "¥" sign by both adapters, with no number formatting, so "99" shows "¥99" and
     * an unset value shows "¥null".
     */
    private String marketAmount;
    /**
     * Count kept as text; unset stays null.
     */
    private String num;
    private String saleAmount;
    private String status;
    /**
     * Passed directly to the title view by both adapters.
     */
    private String title;
    /**
     * Identifier kept as text like the other ids in this class.
     */
    private String cid;
    public String getCid() {
        return cid;
    }
    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgDes() {
        return imgDes;
    }

    public String getMarketAmount() {
        return marketAmount;
    }

    public String getNum() {
        return num;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgDes(String imgDes) {
        this.imgDes = imgDes;
    }

    public void setMarketAmount(String marketAmount) {
        this.marketAmount = marketAmount;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
