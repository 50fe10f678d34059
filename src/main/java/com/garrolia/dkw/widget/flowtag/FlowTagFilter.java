package com.garrolia.dkw.widget.flowtag;

/**
 * Implemented by a FlowTagLayout adapter to mark which tags start out selected.
 */
public interface FlowTagFilter {
    boolean isSelectable(int position);
}
