/*
 * Serializable summary of one community article for list display. It holds ids, title, image,
 * author and edit metadata, read and praise counts, a link, and whether the current user praised
 * the article, plus an essence label and its color; every field is a String.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class CommunityListEntity implements Serializable {

    public String articleClassId;
    public String articleId;
    public String articleImg;
    public String articleTitle;
    public String createMan;
    public String createTime;
    public String description;
    public String isPush;
    public String modifyMan;
    public String modifyTime;
    public String praiseNum;
    public String praiseType;
    public String readNum;
    public String sort;
    public String titleType;
    public String linkUrlH;
    public String accountId;
    public String currentUserIsPraise;
    public String flag;
    // 精选标识
    public String isEssenceStr;
    // 精选色值
    public String isEssenceColor;

    /**
     * Lists every field except isEssenceStr and isEssenceColor, quoting each value, so a null
     * field prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "CommunityListEntity{" +
                "articleClassId='" + articleClassId + '\'' +
                ", articleId='" + articleId + '\'' +
                ", articleImg='" + articleImg + '\'' +
                ", articleTitle='" + articleTitle + '\'' +
                ", createMan='" + createMan + '\'' +
                ", createTime='" + createTime + '\'' +
                ", description='" + description + '\'' +
                ", isPush='" + isPush + '\'' +
                ", modifyMan='" + modifyMan + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", praiseNum='" + praiseNum + '\'' +
                ", praiseType='" + praiseType + '\'' +
                ", readNum='" + readNum + '\'' +
                ", sort='" + sort + '\'' +
                ", titleType='" + titleType + '\'' +
                ", linkUrlH='" + linkUrlH + '\'' +
                ", accountId='" + accountId + '\'' +
                ", currentUserIsPraise='" + currentUserIsPraise + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
