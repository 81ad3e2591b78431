/*
 * Personal centre tab on the "personalcenter" page. Its Handler is static and shared across
 * instances, and the static field keeps the latest WebView.
 */
package com.allevel.portal.fragment;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 首页“我的”标签：页面 personalcenter，定义 checkLogin()。
 */
public class FragmentUser extends WebTabFragment {
    public static WebView webview;
    public static Handler handler = new Handler();

    public FragmentUser() {
        super("personalcenter", handler);
    }

    @Override
    void onWebViewCreated(WebView view) {
        webview = view;
    }
}
