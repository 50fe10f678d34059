package com.garrolia.dkw.util;

import com.garrolia.dkw.entity.BBS;

/**
 * Unread-message count for the community badge.
 */
public class BbsEvent {
    private final BBS bbs;

    public BbsEvent(BBS bbs) {
        this.bbs = bbs;
    }

    public BBS getBbs() {
        return bbs;
    }
}
