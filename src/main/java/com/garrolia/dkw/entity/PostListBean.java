/*
 * Plain data holder for one page of posts: paging values kept as text, one banner, and a list of
 * post entries. Each post entry may carry a related product with its labels. There is no
 * behaviour; every field is public and filled by whatever builds the object.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class PostListBean {

    public String lastCreateTime;
    public String currentPage;
    public String totalPage;
    public DKCSBean banner;
    public List<DataBean> list;

    /**
     * A non-static inner class, so in Java code an instance can only be created through an
     * enclosing PostListBean, as in outer.new DKCSBean(). The same holds for DataBean, and one
     * level deeper for RelatedProductsOutPacketBean, which needs a DataBean.
     */
    public class DKCSBean {

        public String bannerId;
        public String image;
        public String sort;
        public int isProduct;
        public String productId;
        public String productName;
        public String productImg;

        public String title;
        public String url;
        public String state;
        public String bannerType;
    }

    public class DataBean {

        public String articlePostId;
        public String articlePostContent;
        public String articlePostImg;
        public String readNum;
        public String strCreateTime;
        public String createTime;

        public String accountId;
        public String articlePostTitle;
        public String articlePostLocation;
        public String breviaryContent;
        /**
         * The only boolean among the post fields, and it is false for every new entry until set.
         */
        public boolean checked;

        public String nickName;
        public String userAvatar;

        public String isEssenceStr;
        public String isEssenceColor;

        public String thumbUpNumber;
        public String isUpNumber;
        public String labelBackgroundImg;

        public String isAttention;
        public String type;
        public String attentionAllId;

        public String numberComment;

        /**
         * An int, so zero when never assigned, while neighbouring counters such as readNum and
         * thumbUpNumber are text.
         */
        public int isEnshrine;

        /**
         * A list of plain strings, null when never set.
         */
        public List<String> lableName;

        public String linkUrlH;


        public String packetType;


        public RelatedProductsOutPacketBean relatedProductsOutPacket;//关联产品


        public class RelatedProductsOutPacketBean {

            public String productId;
            public String productName;
            public String productImg;
            public String loanRangeMax;
            public String productLabel;
            public String productUrl;
            public String smallLabelFont;
            public String smallLabelImg;
            public String state;
            /**
             * Reuses the top-level ProductLabelEntity, so these labels carry the same fields as
             * the labels in product detail records.
             */
            public List<ProductLabelEntity> productLabelList;
        }

    }
}
