/*
 * Bridge type in the wxPay plugin whose constructor passes the WebView and Handler to SinoBase.
 */
package com.allevel.portal.plugin.wxPay;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.allevel.portal.plugin.SinoBase;

/**
 * 微信通信桥梁
 */
public class SinoWeChat extends SinoBase {

    public SinoWeChat(Context context, WebView webView, Handler handler) {
        super(webView, handler);
    }
}
