/*
 * Serializable zone filter entry with display styling fields and an onClicked flag set to false at
 * creation.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class PublishLabelFilter implements Serializable {

    public String zoneId;
    public String zoneName;
    public String sort;
    public String labelLcolor;
    public String labelBackgroundImg;
    public boolean onClicked = false;
}
