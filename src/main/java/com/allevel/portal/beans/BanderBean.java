package com.allevel.portal.beans;

import java.io.Serializable;

/**
 * 推荐页轮播广告：AdvertiseMent/GetAdvertiseMentListbyCode?code=1 返回的 guanggao 数组元素（与 HomeActivity 读取的启动广告字段相同）。
 * ImageUrl 为相对路径，显示时前面加 "http://portal.example/"；Type 0 打开 LinkUrl，1 打开 NewsId 对应的新闻。
 */
public class BanderBean implements Serializable {

    private int AdvertiseMentId;
    private String AdvertiseMentTitle;
    private String ImageUrl;
    private int Type;
    private String NewsId;
    private String NewsTitle;
    private String LinkUrl;

    public int getAdvertiseMentId() {
        return AdvertiseMentId;
    }

    public void setAdvertiseMentId(int AdvertiseMentId) {
        this.AdvertiseMentId = AdvertiseMentId;
    }

    public String getAdvertiseMentTitle() {
        return AdvertiseMentTitle;
    }

    public void setAdvertiseMentTitle(String AdvertiseMentTitle) {
        this.AdvertiseMentTitle = AdvertiseMentTitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String NewsTitle) {
        this.NewsTitle = NewsTitle;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }
}
