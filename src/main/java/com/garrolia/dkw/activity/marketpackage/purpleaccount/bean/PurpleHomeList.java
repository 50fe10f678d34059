/*
 * Serializable holder for a list of PurpleHomeGroup objects; the list is null until setHomeGroups
 * is called and is stored as given.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import java.io.Serializable;
import java.util.List;

public class PurpleHomeList implements Serializable {

    private List<PurpleHomeGroup> mHomeGroups;

    public List<PurpleHomeGroup> getHomeGroups() {
        return mHomeGroups;
    }

    public void setHomeGroups(List<PurpleHomeGroup> homeGroups) {
        mHomeGroups = homeGroups;
    }
}
