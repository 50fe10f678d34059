/*
 * Order record listed by OrdersAdapter, with typed fields unlike the goods records: money as
 * double, quantity, status and payment type as int, and timestamps as long. Unset primitives read
 * as 0 and unset strings as null. The adapter shows id, title, num and payAmount and takes the
 * first comma-separated URL from img. Its pay button passes payAmount plus 5.00 on as text.
 */
package com.example.market.marketpackage.entity;

public class OrderListEntity {

    private String address;
    private String buyerId;
    private String buyerMessage;
    private String buyerNick;
    private String contactMan;
    private String id;
    /**
     * May hold several comma-separated URLs; OrdersAdapter loads only element 0 of the split.
     */
    private String img;
    private String imgDes;
    /**
     * A double, so amounts such as 0.1 plus 0.2 give 0.30000000000000004 rather than an exact
     * decimal; format before showing sums.
     */
    private double itemAmount;
    /**
     * Shown after a multiplication sign, so 2 appears as "×2"; 0 when not set.
     */
    private int num;
    /**
     * Stored as a long; the unit is not fixed by this class.
     */
    private long orderCreateTime;
    private long orderUpdateTime;
    /**
     * Concatenated straight into text by OrdersAdapter, so 20 shows "¥20.0" and the pay button
     * gets "25.0".
     */
    private double payAmount;
    /**
     * A numeric code that is stored only; this class gives no meaning to its values.
     */
    private int payType;
    private String phone;
    /**
     * Stored as an int code and not interpreted by the shown adapter.
     */
    private int status;
    private String title;
    /**
     * Kept separate from payAmount; nothing in this class adds the two.
     */
    private double transFee;


    public String getAddress() {
        return address;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public String getBuyerNick() {
        return buyerNick;
    }

    public String getContactMan() {
        return contactMan;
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

    public double getItemAmount() {
        return itemAmount;
    }

    public int getNum() {
        return num;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getPayType() {
        return payType;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public double getTransFee() {
        return transFee;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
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

    public void setItemAmount(double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderUpdateTime(long orderUpdateTime) {
        this.orderUpdateTime = orderUpdateTime;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransFee(double transFee) {
        this.transFee = transFee;
    }
}
