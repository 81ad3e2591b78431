/*
 * Read-only banner advert data: the title shown under the pager and a relative image path. It has
 * no setters, so its values can only be filled by reflection, as a JSON parser does.
 */
package com.allevel.portal.beans;

import java.io.Serializable;

/**
 * 推荐页轮播广告：AdvertiseMent/GetAdvertiseMentListbyCode?code=1 返回的 guanggao 数组元素（与 HomeActivity 读取的启动广告字段相同）。
 * ImageUrl 为相对路径，显示时前面加 "http://portal.example/"。
 */
public class BanderBean implements Serializable {

    private String AdvertiseMentTitle;
    private String ImageUrl;

    public String getAdvertiseMentTitle() {
        return AdvertiseMentTitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
