/*
 * Read-only holder for the reply's numeric code and its list of rows, with no setters.
 */
package com.allevel.portal.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 微信文章列表的整个应答：NewMedia/WeiXin_GroupMessageListPhone 返回的 {"success", "code", "total", "rows"}。
 */
public class WxNews implements Serializable {

    private int code;
    private List<WxRowsBean> rows;

    public int getCode() {
        return code;
    }

    public List<WxRowsBean> getRows() {
        return rows;
    }
}
