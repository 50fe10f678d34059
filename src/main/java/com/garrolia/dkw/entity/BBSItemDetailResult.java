/*
 * Serializable detail page of one forum post. It holds the post's own fields, its labels and
 * linked products, and one page of comments in list, with currentPage and totalPage giving the
 * paging position; every count is a string.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class BBSItemDetailResult implements Serializable {

    public String totalPage;
    public String articlePostContent;
    public String articlePostTitle;
    public String nickname;
    public String readNum;
    public String userAvatar;
    public String isAttention;
    public String isPraise;
    public String state;
    public String linkUrl;
    public String currentPage;
    public String isEnshrine;
    public String articlePostImg;
    public String createTime;
    public String numberComment;
    public List<String> lableName;
    /**
     * One page of comments only; currentPage and totalPage tell where this page falls among the
     * rest.
     */
    public List<BBSDetailCommentEntity> list;
    public List<BBSItemDetailBean> relatedProducts;
    // 点赞数量
    public String thumbUpNumber;
    // 回复量
    public String replySize;

    /**
     * Prints only part of the object: lableName, relatedProducts, isPraise, articlePostImg,
     * thumbUpNumber and replySize are left out. State is printed without quotes, unlike the other
     * strings, and list prints each comment through the default Object.toString, since
     * BBSDetailCommentEntity defines none.
     */
    @Override
    public String toString() {
        return "BBSItemDetailResult{" +
                "totalPage='" + totalPage + '\'' +
                ", currentPage='" + currentPage + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isEnshrine='" + isEnshrine + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", createTime='" + createTime + '\'' +
                ", numberComment='" + numberComment + '\'' +
                ", readNum='" + readNum + '\'' +
                ", nickname='" + nickname + '\'' +
                ", articlePostTitle='" + articlePostTitle + '\'' +
                ", articlePostContent='" + articlePostContent + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", state=" + state +
                ", list=" + list +
                '}';
    }
}
