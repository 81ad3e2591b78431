package com.allevel.portal.beans;

import java.io.Serializable;

/**
 * NewsListInfo 中的一条：CMS_News/GetNewsListByCid 返回的 data.xinwen / data.guanggao 数组元素。
 */
public class NewsDetailInfo implements Serializable {
}
