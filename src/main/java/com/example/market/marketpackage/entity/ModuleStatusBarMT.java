package com.example.market.marketpackage.entity;

/**
 * The status bar row of the home list; mType 1 asks for dark status bar icons, 2 for the top
 * background colour.
 */
public class ModuleStatusBarMT {
    public int mType;
}
