/*
 * Pairs a left and a right ThemeCardBean as one serializable slide.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class HomeAccountBannerSlide implements Serializable {
    public ThemeCardBean themeCardBean_left, themeCardBean_right;
}
