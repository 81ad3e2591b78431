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

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int ShowType) {
        this.ShowType = ShowType;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String ShowTime) {
        this.ShowTime = ShowTime;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }
}
