/*
 * Navigation bridge type whose constructor passes the WebView and Handler on to its superclass
 * SinoBase.
 */
package com.allevel.portal.plugin.baiduNavi;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.allevel.portal.plugin.SinoBase;

/**
 * 导航通信桥梁
 */
public class SinoBaiduNavi extends SinoBase {

    public SinoBaiduNavi(Context context, WebView webView, Handler handler) {
        super(webView, handler);
    }
}
