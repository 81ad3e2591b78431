/*
 * Loads the fontsize layout and passes its WebView, keyed "fontsize", to the inherited InitView;
 * the static webview field holds the latest instance's view. Unlike its siblings, it does no
 * UmengOldClass reporting.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;

public class FontsizeActivity extends BaseActivity {
    public static WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fontsize);
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"fontsize", null);

    }

}
