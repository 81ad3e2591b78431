/*
 * Builds each home tab as a single WebView created in code. It enables JavaScript and storage,
 * attaches BaseWebViewClient and seven named Java bridges that share the host activity, and all
 * except SinoWindow also use the subclass's Handler. It then starts loading the tab's page from
 * the assets folder and passes the view to onWebViewCreated. Each call to onCreateView makes a new
 * WebView and new bridge objects.
 */
package com.allevel.portal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allevel.portal.base.BaseFragment;
import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.plugin.SinoDownLoad;
import com.allevel.portal.plugin.SinoGetApp;
import com.allevel.portal.plugin.SinoVideo;
import com.allevel.portal.plugin.SinoWindow;
import com.allevel.portal.plugin.location.SinoLocation;
import com.allevel.portal.plugin.petro.SinoPetro;
import com.allevel.portal.plugin.wxPay.SinoWeChat;

/**
 * 首页各标签页的共同部分：整页一个 WebView，挂上与 BaseActivity.InitView 相同的 js 接口，载入 assets 中的页面。
 */
@SuppressLint("SetJavaScriptEnabled")
abstract class WebTabFragment extends BaseFragment {
    /**
     * Asset page name without an extension. For example, "down" loads down.html from the assets
     * folder.
     */
    private final String fileName;
    /**
     * Supplied by the subclass and passed to every bridge except SinoWindow.
     */
    private final Handler handler;

    WebTabFragment(String fileName, Handler handler) {
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not null here, because onCreateView runs only while the fragment is attached.
        FragmentActivity activity = getActivity();
        WebView webview = new WebView(activity);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);  //启用Local Storage
        webSettings.setDatabaseEnabled(true);
        // The parent of getFilesDir() is the app's data directory, so the database path becomes
        // its "databases" folder.
        webSettings.setDatabasePath(activity.getFilesDir().getParentFile().getPath() + "/databases/");
        webSettings.setSavePassword(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new BaseWebViewClient(activity));
        // Interfaces are added before loadUrl so the first page can already call them. Each name
        // becomes the global object that scripts use.
        webview.addJavascriptInterface(new SinoWindow(activity), "sinoWindow");
        webview.addJavascriptInterface(new SinoGetApp(activity, handler), "sinoGetApp");
        webview.addJavascriptInterface(new SinoWeChat(activity, webview, handler), "sinoWeChat");
        webview.addJavascriptInterface(new SinoPetro(activity, webview, handler), "sinoPetro");
        webview.addJavascriptInterface(new SinoDownLoad(activity, webview, handler), "sinoDownLoad");
        webview.addJavascriptInterface(new SinoLocation(activity, webview, handler), "sinoLocation");
        webview.addJavascriptInterface(new SinoVideo(activity, webview, handler), "sinoVideo");
        // loadUrl only starts loading, so onWebViewCreated runs before the page has finished.
        webview.loadUrl("file:///android_asset/" + fileName + ".html");
        onWebViewCreated(webview);
        return webview;
    }

    /**
     * 子类在此保存自己的静态 webview，供 HomeActivity 与 SinoWindow 调用页面脚本
     */
    abstract void onWebViewCreated(WebView view);
}
