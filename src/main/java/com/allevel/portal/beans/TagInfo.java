/*
 * Holds a category id, name and int type as a serializable bean with plain accessors; the ints
 * read as 0 and the name as null until set.
 */
package com.allevel.portal.beans;

import java.io.Serializable;

public class TagInfo implements Serializable {
    private int NewsCategoryId;
    private String CategoryName;
    private int NewsCategoryType;

    public int getNewsCategoryId() {
        return NewsCategoryId;
    }

    /**
     * The parameter differs from the field only in case, which lets these setters assign without
     * this.
     */
    public void setNewsCategoryId(int newsCategoryId) {
        NewsCategoryId = newsCategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getNewsCategoryType() {
        return NewsCategoryType;
    }

    public void setNewsCategoryType(int newsCategoryType) {
        NewsCategoryType = newsCategoryType;
    }
}
