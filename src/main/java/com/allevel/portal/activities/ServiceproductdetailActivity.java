/*
 * Shows the service product detail page. The layout's WebView goes into a static field and is
 * given to InitView with the page name "service-product-detail". UmengOldClass is told about each
 * resume and pause.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

/**
 * 服务产品详情页；页面读取调用方存入 SpManager 的 "productID"。
 */
public class ServiceproductdetailActivity extends BaseActivity {
    /**
     * Static and public, so it refers to the WebView of the most recently created instance.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceproductdetail);
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview, "service-product-detail", null);
    }
    @Override
    protected void onResume() {
        UmengOldClass.onResume(this);
        super.onResume();
    }
    @Override
    protected void onPause() {
        UmengOldClass.onPause(this);
        super.onPause();
    }
}
