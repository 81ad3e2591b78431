/*
 * Displays the service-hyfw-information page by handing the WebView, its page name and a
 * BaseWebViewClient tied to this activity to InitView. UmengOldClass is told about each resume and
 * pause.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.util.UmengOldClass;

//单页 会议服务 - 会务信息 会议资料


public class ServicehyfwinformationActivity extends BaseActivity {

    /**
     * Public static reference, overwritten every time an instance of this class is created.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehyfwinformation);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"service-hyfw-information",new BaseWebViewClient(this));

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicehyfwinformationActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicehyfwinformationActivity.this);
        super.onPause();
    }
}
