/*
 * Groups two lists of NewsDetailInfo in separate fields and does not implement Serializable.
 * Either list is null unless set, so readers must check before iterating.
 */
package com.allevel.portal.beans;

import java.util.List;

/**
 * 所有集团新闻列表
 */
public class NewsListInfo {
    private List<NewsDetailInfo> xinwen;
    private List<NewsDetailInfo> guanggao;

    public List<NewsDetailInfo> getXinwen() {
        return xinwen;
    }

    public void setXinwen(List<NewsDetailInfo> xinwen) {
        this.xinwen = xinwen;
    }

    public List<NewsDetailInfo> getGuanggao() {
        return guanggao;
    }

    public void setGuanggao(List<NewsDetailInfo> guanggao) {
        this.guanggao = guanggao;
    }
}
