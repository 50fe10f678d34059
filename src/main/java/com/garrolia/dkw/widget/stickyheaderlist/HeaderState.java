package com.garrolia.dkw.widget.stickyheaderlist;

/**
 * Headers state
 */
public class HeaderState {

    private boolean pinned;
    private boolean visible;
    private int position;

    public HeaderState(boolean pinned, boolean visible, int position) {
        this.pinned = pinned;
        this.visible = visible;
        this.position = position;
    }

    /**
     * Update pinned headers position
     *
     * @param position header position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return True if header is pinned to top of view
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * @return True if header is visible (attached to window)
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @return Header position in view
     */
    public int getPosition() {
        return position;
    }
}
