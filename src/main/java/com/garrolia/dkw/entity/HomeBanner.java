/*
 * Wraps the given Slide list, storing the reference without copying it.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class HomeBanner {
    public List<Slide> mSlides;

    public HomeBanner(List<Slide> mSlides) {
        this.mSlides = mSlides;
    }
}
