/*
 * Shows the service-hyfw-newsdetail page. onCreate finds webView1 in the inflated layout and
 * passes it to InitView with a BaseWebViewClient. Unlike NewsdetailxwzcActivity, it does not
 * reload on resume or route the Back key to a video player.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.util.UmengOldClass;

//单页 会议服务 - 会议新闻 新闻详情

public class ServicehyfwnewsdetailActivity extends BaseActivity {

    /**
     * Overwritten by every onCreate of this class.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehyfwnewsdetail);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-hyfw-newsdetail",new BaseWebViewClient(this));

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicehyfwnewsdetailActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicehyfwnewsdetailActivity.this);
        super.onPause();
    }
}
