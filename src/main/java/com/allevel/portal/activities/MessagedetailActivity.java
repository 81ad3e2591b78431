/*
 * Shows one WebView page. onCreate inflates the layout, keeps the WebView in the public static
 * webview field, and passes it to InitView with the key "message-detail". onResume and onPause
 * call UmengOldClass before super.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.util.UmengOldClass;

public class MessagedetailActivity extends BaseActivity {

    protected void onResume() {
        UmengOldClass.onResume(MessagedetailActivity.this);
        super.onResume();
    }

    protected void onPause() {
        UmengOldClass.onPause(MessagedetailActivity.this);
        super.onPause();
    }
    public static WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetail);
        webview = (WebView)findViewById(R.id.webView1);
        InitView(webview,"message-detail",null);
    }

}
