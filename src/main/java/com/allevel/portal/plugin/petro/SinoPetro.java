/*
 * Business bridge type in the petro plugin whose constructor passes the WebView and Handler to
 * SinoBase.
 */
package com.allevel.portal.plugin.petro;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.allevel.portal.plugin.SinoBase;

/**
 * 石油业务通信桥梁
 */
public class SinoPetro extends SinoBase {

    public SinoPetro(Context context, WebView webView, Handler handler) {
        super(webView, handler);
    }
}
