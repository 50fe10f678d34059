package com.garrolia.dkw.entity;

/**
 * One home module and the style number it is drawn with.
 */
public class Style {
    public int module;
    public int stylenum;
}
