package com.garrolia.dkw.widget.indexbar;

/**
 * An entry of an indexed list: the title of its section and whether that title is shown.
 */
public interface IndexSuspension {
    String getSuspensionTag();

    boolean isShowSuspension();
}
