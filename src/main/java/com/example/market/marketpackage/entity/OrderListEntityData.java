package com.example.market.marketpackage.entity;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListEntityData {

    private List<OrderListEntity> data;

    public List<OrderListEntity> getData() {
        return data;
    }
}
