// Stand-in for the Umeng share SDK (not reachable here): the share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    SMS("短信"),
    EMAIL("邮件");

    /** Name on the share board. */
    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
