/*
 * Camera bridge type; its constructor takes the WebView first and passes it with the Handler to
 * SinoBase.
 */
package com.allevel.portal.plugin.camera;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.allevel.portal.plugin.SinoBase;

/**
 * 相机通信桥梁
 */
public class SinoCamera extends SinoBase {

    public SinoCamera(WebView webView, Handler handler, Context context) {
        super(webView, handler);
    }
}
