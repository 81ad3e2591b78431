/*
 * Shows a news detail page. onCreate copies the two news ids from the Intent into SpManager before
 * the layout's WebView is stored statically and handed to InitView as "news-detail". UmengOldClass
 * is notified on resume and pause.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.SpManager;
import com.allevel.portal.util.UmengOldClass;

/**
 * 新闻详情页：把 extra "cnpcNewsID"（门户新闻）或 "WeiXinId"（微信文章）存入 SpManager 同名键，
 * 页面据此读取；未传的一项存为空串，页面按非空的一项加载。
 */
public class NewsdetailActivity extends BaseActivity {
    /**
     * Public and static, so it points at the WebView of the newest instance.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // Both keys are written on every opening, so an id left from an earlier article is always
        // replaced. For example, opening with only WeiXinId stores cnpcNewsID as "". The writes
        // happen before InitView.
        for (String key : new String[]{"cnpcNewsID", "WeiXinId"}) {
            String id = getIntent().getStringExtra(key);
            SpManager.getInstance(this).putString(key, id == null ? "" : id);
        }
        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview, "news-detail", null);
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
