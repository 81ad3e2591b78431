/*
 * Image-browsing bridge type whose constructor hands the WebView and Handler to SinoBase.
 */
package com.allevel.portal.plugin;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * 图片浏览通信桥梁
 */
public class SinoImageBrowser extends SinoBase {

    public SinoImageBrowser(Context context, WebView webView, Handler handler) {
        super(webView, handler);
    }
}
