/*
 * Serializable wrapper whose one field is the list of UserCenterTool entries.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class ToolsOuterBean implements Serializable {
    public List<UserCenterTool> tools;
}
