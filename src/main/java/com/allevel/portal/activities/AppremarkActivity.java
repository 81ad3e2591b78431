/*
 * Hosts a WebView that the inherited InitView sets up under the name "app-remark", and reports
 * resume and pause through UmengOldClass.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class AppremarkActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity; onDestroy drops it only while it still equals the
     * inherited BaseWebView.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appremark);
        webview = (WebView) findViewById(R.id.webView1);

        InitView(webview, "app-remark", null);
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

    @Override
    protected void onDestroy() {
        if (webview == BaseWebView) webview = null; // 关闭后不再留住本窗口的视图
        super.onDestroy();
    }
}
