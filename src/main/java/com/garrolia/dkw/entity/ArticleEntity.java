/*
 * Serializable pair of an article's id and title, both held as strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ArticleEntity implements Serializable {
    public String articleId;
    public String articleTitle;
}
