/*
 * Holds one public int type, given at construction.
 */
package com.garrolia.dkw.entity;

public class ModuleStatusBar {
    public int mType;

    public ModuleStatusBar(int mType) {
        this.mType = mType;
    }
}
