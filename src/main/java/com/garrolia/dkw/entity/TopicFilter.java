/*
 * Filter option: id, title and type, plus one icon for the unselected state and one for the
 * selected state.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class TopicFilter implements Serializable {
    public String id;
    public String title;
    public String icon;
    public String selected_icon;
    public String type;

}
