package com.allevel.portal.beans;

import java.io.Serializable;

/**
 * NewsListInfo 中的一条：CMS_News/GetNewsListByCid 返回的 data.xinwen / data.guanggao 数组元素（字段同 News）。
 */
public class NewsDetailInfo implements Serializable {

    private String NewsId;
    private String Title;
    private int ShowType;
    private String CategoryName;
    private String ShowTime;
    private String PicUrl;
}
