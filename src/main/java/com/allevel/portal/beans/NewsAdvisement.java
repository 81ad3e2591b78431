/*
 * Holds one advert shown at the top of a news list: its id, a title with HTML decoded, and a
 * picture URL. Equality depends on NewsId alone.
 */
package com.allevel.portal.beans;

import android.text.Html;

import java.io.Serializable;

/**
 * 新闻列表中的广告：CMS_News/GetNewsListByCid（及 GetNewsListByUserId）返回的 data.guanggao 数组元素。
 */
public class NewsAdvisement implements Serializable {

    private String NewsId;
    private String Title;
    private String PicUrl;

    public String getNewsId() {
        return NewsId;
    }

    public String getTitle() {
        // fromHtml decodes entities and drops tags, so "A &amp; B" reads as "A & B".
        return Html.fromHtml(this.Title == null ? "" : this.Title).toString();
    }

    public String getPicUrl() {
        return PicUrl;
    }

    /**
     * FragmentNews 用 containsAll 判断广告是否已在列表中，所以按 NewsId 比较。
     */
    @Override
    public boolean equals(Object o) {
        // A null id never matches, so such an advert is always treated as new.
        return o instanceof NewsAdvisement && NewsId != null && NewsId.equals(((NewsAdvisement) o).NewsId);
    }

    @Override
    public int hashCode() {
        return NewsId == null ? 0 : NewsId.hashCode();
    }
}
