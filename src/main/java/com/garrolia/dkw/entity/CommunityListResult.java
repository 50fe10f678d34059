/*
 * One page of community articles, with current and total page numbers as strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityListResult  implements Serializable{

    public String totalPage;
    public String currentPage;
    public List<CommunityListEntity> list;

}
