/*
 * Hosts the page named news-comment-submit in a WebView. onCreate inflates the layout, keeps the
 * view in a static field and hands it to the base class's InitView. The lifecycle hooks notify
 * UmengOldClass.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

//单页 网页评论

public class NewscommentsubmitActivity extends BaseActivity {

    /**
     * Overwritten by each onCreate, so it refers to the view of the most recently created
     * instance.
     */
    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newscommentsubmit);


        webview = (WebView) findViewById(R.id.webView1);
        InitView(webview,"news-comment-submit",null);

    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(NewscommentsubmitActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(NewscommentsubmitActivity.this);
        super.onPause();
    }
}
