/*
 * Enterprise tab on the "capp" page. The Handler is static and shared by all instances, and the
 * static field holds the newest WebView.
 */
package com.allevel.portal.fragment;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 首页“企业”标签：页面 capp，定义 loadCapps()。
 */
public class FragmentEnterprize extends WebTabFragment {
    public static WebView webview;
    public static Handler handler = new Handler();

    public FragmentEnterprize() {
        super("capp", handler);
    }

    @Override
    void onWebViewCreated(WebView view) {
        webview = view;
    }
}
