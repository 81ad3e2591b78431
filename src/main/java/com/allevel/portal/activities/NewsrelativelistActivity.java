/*
 * Wraps the page named news-relative-list. The layout's WebView is stored statically and passed,
 * with a null client argument, to BaseActivity.InitView. Resume and pause are reported to
 * UmengOldClass before the superclass calls.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class NewsrelativelistActivity extends BaseActivity {

    /**
     * Shared statically; each new instance replaces the previous value.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_relative_list);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"news-relative-list",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(NewsrelativelistActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(NewsrelativelistActivity.this);
        super.onPause();
    }
}
