/*
 * Holds one news item. The list adapters read its fields to choose and fill a row layout. equals
 * and hashCode compare only NewsId, so two copies of the same story count as one.
 */
package com.allevel.portal.beans;

import android.text.Html;

import java.io.Serializable;
import java.util.List;

/**
 * 普通新闻列表的一条新闻：CMS_News/GetNewsListByCid（及 GetNewsListByUserId）返回的 data.xinwen 数组元素。
 * ShowType 决定列表中的布局：0 无图，1 单图，2 单图大标题，3 三图，4 视频，12 列表底部（本地添加）。
 */
public class News implements Serializable {

    private String NewsId;
    private String Title;
    private int ShowType;
    private String CategoryName;
    private String ShowTime;
    /**
     * 单图、单图大标题与视频预览使用 PicUrl，三图使用 NewsPicUrls 的前三个。
     */
    private String PicUrl;
    private List<String> NewsPicUrls;

    public String getNewsId() {
        return NewsId;
    }

    /**
     * Used by the news adapter to turn an advert into a News for the advert row's click handling.
     */
    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getTitle() {
        // 与 RecommendBean 相同，读取时去掉 HTML 转义；没有标题时为 ""。
        return Html.fromHtml(this.Title == null ? "" : this.Title).toString();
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

    public String getShowTime() {
        return ShowTime;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public List<String> getNewsPicUrls() {
        return NewsPicUrls;
    }

    /**
     * FragmentNews 用 containsAll 判断一页新闻是否已在列表中，所以按 NewsId 比较。
     */
    @Override
    public boolean equals(Object o) {
        // An item with a null NewsId equals nothing, not even itself, so it never counts as
        // already present.
        return o instanceof News && NewsId != null && NewsId.equals(((News) o).NewsId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return NewsId == null ? 0 : NewsId.hashCode();
    }
}
