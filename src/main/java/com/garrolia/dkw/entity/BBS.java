/*
 * Serializable record of one forum post whose fields, counts and flags included, are all public
 * Strings, so any numeric use needs parsing by the caller.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class BBS implements Serializable {

    public String id;
    public String userAvatar;
    public String isPraise;
    public String title;
    public String accountId;
    public String flag;
    public String readNum;
    public String state;
    public String articleReplyId;
    public String link;
    public String praiseNum;
    public String praiseNmu;
    public String countNum;
    public String imgurl;
    public String data;

}
