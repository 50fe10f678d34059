package com.example.market.marketpackage.entity;

/**
 * Marks the top block of the home list; the block has no data of its own.
 */
public class GoodsTopEntity {
}
