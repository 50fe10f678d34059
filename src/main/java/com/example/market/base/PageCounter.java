/*
 * Holds the number of the last page loaded, which starts at 1 and is reset to 1.
 */
package com.example.market.base;

public class PageCounter {
    private int count;

    PageCounter() {
        reset();
    }

    void increment() {
        count++;
    }

    int getCount() {
        return count;
    }

    void reset() {
        count = 1;
    }
}
