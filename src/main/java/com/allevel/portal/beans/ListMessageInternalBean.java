/*
 * Holds one list entry as a serializable bean whose accessors store and return values unchanged,
 * except getTitle, which decodes HTML from the stored Title on each read. WxRowsBean keeps a list
 * of these, so they are serialized along with it.
 */
package com.allevel.portal.beans;

import android.text.Html;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a field or method changes it, and bytes written with the earlier shape then
 * fail to read back with InvalidClassException.
 */
public class ListMessageInternalBean implements Serializable{

    private int Id;
    private int MesId;
    /**
     * Kept exactly as set, so set and get need not round-trip: setTitle("A &amp; B") followed by
     * getTitle() gives "A & B".
     */
    private String Title;
    private String ThumbMediaId;
    private String ThumbMediaIdUrl;
    private String ThumbMediaIdLocalUrl;
    private String Author;
    private String Digest;
    private int ShowCoverPic;
    /**
     * Typed as Object, so readers must check the type and cast. Serializing the bean throws
     * NotSerializableException if this holds a value that does not implement Serializable.
     */
    private Object MesContent;
    private String ContentSourceUrl;
    private String OriginalUrl;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getMesId() {
        return MesId;
    }

    public void setMesId(int MesId) {
        this.MesId = MesId;
    }

    public String getTitle() {
        // Title is stored raw and decoded here on every read, so HTML entities and tags are
        // removed from what callers see. A null Title reads as ""; the setter keeps markup intact
        // for anything that serializes the bean.
        return Html.fromHtml(this.Title == null ? "" : this.Title).toString();
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getThumbMediaId() {
        return ThumbMediaId;
    }

    public void setThumbMediaId(String ThumbMediaId) {
        this.ThumbMediaId = ThumbMediaId;
    }

    public String getThumbMediaIdUrl() {
        return ThumbMediaIdUrl;
    }

    public void setThumbMediaIdUrl(String ThumbMediaIdUrl) {
        this.ThumbMediaIdUrl = ThumbMediaIdUrl;
    }

    public String getThumbMediaIdLocalUrl() {
        return ThumbMediaIdLocalUrl;
    }

    public void setThumbMediaIdLocalUrl(String ThumbMediaIdLocalUrl) {
        this.ThumbMediaIdLocalUrl = ThumbMediaIdLocalUrl;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getDigest() {
        return Digest;
    }

    public void setDigest(String Digest) {
        this.Digest = Digest;
    }

    public int getShowCoverPic() {
        return ShowCoverPic;
    }

    public void setShowCoverPic(int ShowCoverPic) {
        this.ShowCoverPic = ShowCoverPic;
    }

    public Object getMesContent() {
        return MesContent;
    }

    public void setMesContent(Object MesContent) {
        this.MesContent = MesContent;
    }

    public String getContentSourceUrl() {
        return ContentSourceUrl;
    }

    public void setContentSourceUrl(String ContentSourceUrl) {
        this.ContentSourceUrl = ContentSourceUrl;
    }

    public String getOriginalUrl() {
        return OriginalUrl;
    }

    public void setOriginalUrl(String OriginalUrl) {
        this.OriginalUrl = OriginalUrl;
    }
}
