/*
 * Download tab on the "down" page. Each instance gets a new Handler, and only the WebView is
 * stored statically.
 */
package com.allevel.portal.fragment;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 首页“下载”标签：页面 down，定义 loadApps()。
 */
public class FragmentDown extends WebTabFragment {
    public static WebView webView;

    public FragmentDown() {
        super("down", new Handler());
    }

    @Override
    void onWebViewCreated(WebView view) {
        webView = view;
    }
}
