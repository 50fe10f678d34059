package com.garrolia.core;

import com.duofan.hbg.R;

/** Resource ids the core module reads, taken from the app's R. */
public final class CoreResources {
    public static final class id {
        public static final int base_recycler_view = R.id.base_recycler_view;
        public static final int refreshLayout = R.id.refreshLayout;
    }

    public static final class layout {
        public static final int base_activity_recyclerview = R.layout.base_activity_recyclerview;
    }
}
