/*
 * Bill summary for one platform: amounts still due, paid and total, a settled flag, and its list
 * of installment entries.
 */
package com.garrolia.dkw.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookProDetail {

    /**
     * Gson maps the platformImg and platformName keys onto the logo and name fields.
     */
    @SerializedName("platformImg")
    public String logo;
    @SerializedName("platformName")
    public String name;
    public String daiHuanAmount;
    public String yiHuanAmount;
    public String totalAmount;
    public int allPayFlag; //0为全部结清、1为未结清
    public String remark;
    public List<BookProInfo> list;

}
