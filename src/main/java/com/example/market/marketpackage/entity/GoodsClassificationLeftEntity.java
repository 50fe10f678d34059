package com.example.market.marketpackage.entity;

/**
 * Goods category of the left list; check is "1" for the selected one.
 */
public class GoodsClassificationLeftEntity {

    private String id;
    private String name;
    private String check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
