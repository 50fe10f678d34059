/*
 * Serializable container for the home loan screen's lists: two banner lists, zone products,
 * recommendations and articles.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class HomeLoanEntity implements Serializable {

    public List<ProductBannerEntity> bannerList;
    public List<HomeLoanHeadLableEntity> zoneProductList;
    public List<ProductBannerEntity> bannerList2;
    public List<HomeLoanRecommendEntity> recommendList;
    public List<CommunityListEntity> articleList;

    /**
     * Prints only bannerList2; the other four lists are left out of the string.
     */
    @Override
    public String toString() {
        return "HomeLoanEntity{" +
                "bannerList2=" + bannerList2 +
                '}';
    }
}
