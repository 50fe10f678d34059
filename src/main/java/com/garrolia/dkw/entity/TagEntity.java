/*
 * Selectable label with an id, a name and an onClicked flag that defaults to false.
 */
package com.garrolia.dkw.entity;

public class TagEntity {
    public String id;
    public String lableName;
    public boolean onClicked;
}
