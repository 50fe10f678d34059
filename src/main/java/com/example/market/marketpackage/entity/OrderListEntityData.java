package com.example.market.marketpackage.entity;

import java.util.List;

/**
 * One page of the order list, decoded from {"data":[...]}.
 */
public class OrderListEntityData {

    private List<OrderListEntity> data;

    public List<OrderListEntity> getData() {
        return data;
    }
}
