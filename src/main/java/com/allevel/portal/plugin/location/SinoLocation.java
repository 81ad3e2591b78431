/*
 * Location bridge type whose constructor passes the WebView and Handler on to its superclass
 * SinoBase.
 */
package com.allevel.portal.plugin.location;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.allevel.portal.plugin.SinoBase;

/**
 * 定位通信桥梁
 */
public class SinoLocation extends SinoBase {

    public SinoLocation(Context context, WebView webView, Handler handler) {
        super(webView, handler);
    }
}
