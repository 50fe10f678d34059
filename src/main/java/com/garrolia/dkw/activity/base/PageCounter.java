/*
 * Holds the last loaded page number for ListPresenter; it starts at 1, and reset returns it to 1.
 */
package com.garrolia.dkw.activity.base;

public class PageCounter {
    private int count;

    PageCounter() {
        this.reset();
    }

    void increment() {
        ++this.count;
    }

    int getCount() {
        return this.count;
    }

    void reset() {
        this.count = 1;
    }
}
