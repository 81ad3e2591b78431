/*
 * Holds one recommended item as a serializable bean: ids, a title, several int codes, link and
 * picture URLs and several string ids. getTitle decodes HTML on read, and every other accessor
 * stores or returns its value unchanged, so there is no validation and no default beyond Java's
 * zero and null.
 */
package com.allevel.portal.beans;

import android.text.Html;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance succeeds only when CategoryId, NewsPicUrl, FileUrl, VideoUrl and WeiBoId
 * each hold null or a Serializable value; otherwise NotSerializableException is thrown.
 */
public class RecommendBean implements Serializable {

    private int RecommendId;
    private String NewsId;
    /**
     * Stored with its markup: setTitle("Q&amp;A") followed by getTitle() returns "Q&A", so code
     * comparing titles must take both values from the same side.
     */
    private String Title;
    /**
     * ShowType, Type, NewsType and State are plain ints with no range checks or constants here.
     * When unset they read as 0, which cannot be told apart from an explicit 0.
     */
    private int ShowType;
    private int Type;
    private Object CategoryId;
    private String CategoryName;
    /**
     * A single Object, independent of the NewsPicUrls list below; setting one leaves the other
     * untouched.
     */
    private Object NewsPicUrl;
    private String LinkUrl;
    private Object FileUrl;
    private Object VideoUrl;
    private int NewsType;
    private int State;
    private String PicUrl;
    private String ShowTime;
    private Object WeiBoId;
    private String WeiXinId;
    private String QuestionInfoId;
    private String AppId;
    private String ProductId;
    private List<String> NewsPicUrls;//图说新闻
    private String TCategoryName;//热点新闻
    private String WeiXinName;//微信公众号

    public int getRecommendId() {
        return RecommendId;
    }

    public void setRecommendId(int RecommendId) {
        this.RecommendId = RecommendId;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getTitle() {
        // Decodes HTML on every read, so entities in Title come back as plain text while the
        // stored value keeps its markup. A null Title reads as "".
        return Html.fromHtml(this.Title == null ? "" : this.Title).toString();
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

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public Object getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Object CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public Object getNewsPicUrl() {
        return NewsPicUrl;
    }

    public void setNewsPicUrl(Object NewsPicUrl) {
        this.NewsPicUrl = NewsPicUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public Object getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(Object FileUrl) {
        this.FileUrl = FileUrl;
    }

    public Object getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(Object VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int NewsType) {
        this.NewsType = NewsType;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String ShowTime) {
        this.ShowTime = ShowTime;
    }

    public Object getWeiBoId() {
        return WeiBoId;
    }

    public void setWeiBoId(Object WeiBoId) {
        this.WeiBoId = WeiBoId;
    }

    public String getWeiXinId() {
        return WeiXinId;
    }

    public void setWeiXinId(String WeiXinId) {
        this.WeiXinId = WeiXinId;
    }

    public String getQuestionInfoId() {
        return QuestionInfoId;
    }

    public void setQuestionInfoId(String QuestionInfoId) {
        this.QuestionInfoId = QuestionInfoId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getNewsPicUrls() {
        return NewsPicUrls;
    }

    /**
     * Writes the field without this because the parameter name differs only in case; setWeiXinName
     * relies on the same difference.
     */
    public void setNewsPicUrls(List<String> newsPicUrls) {
        NewsPicUrls = newsPicUrls;
    }

    public String getTCategoryName() {
        return TCategoryName;
    }

    public void setTCategoryName(String TCategoryName) {
        this.TCategoryName = TCategoryName;
    }

    public String getWeiXinName() {
        return WeiXinName;
    }

    public void setWeiXinName(String weiXinName) {
        WeiXinName = weiXinName;
    }
}
