/*
 * Service tab built on WebTabFragment with the "service" page. Its WebView and Handler are static,
 * so every instance shares the handler and the field tracks the latest view.
 */
package com.allevel.portal.fragment;

import android.os.Handler;
import android.webkit.WebView;

/**
 * 首页“服务”标签：页面 service，定义 loadService()、getUnreadNoticeNum()。
 */
public class FragmentCategory extends WebTabFragment {
    public static WebView webview;
    public static Handler handler = new Handler();

    public FragmentCategory() {
        super("service", handler);
    }

    @Override
    void onWebViewCreated(WebView view) {
        webview = view;
    }
}
