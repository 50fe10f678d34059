/*
 * Serializable pair of a post id and its content text.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class CommiunicationEntity implements Serializable {
    public String articlePostId;
    public String articlePostContent;
}
