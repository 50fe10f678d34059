/*
 * Serializable pair of article and communication lists, both null until assigned.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class LoanStrategyEntity implements Serializable {
    public List<ArticleEntity> article;
    public List<CommiunicationEntity> commiunication;
}
