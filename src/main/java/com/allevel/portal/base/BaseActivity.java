/*
 * Gives activities a shared way to set up a WebView that shows a bundled HTML page. InitView turns
 * on JavaScript, DOM storage and the web database, exposes the native plugin objects to page
 * scripts under fixed names, makes the status bar transparent and light, and then loads the asset
 * file. The plugins share the static handler, which is created when the class loads and so uses
 * the Looper of the thread that loads it. BaseWebView keeps the last view passed to InitView.
 */
package com.allevel.portal.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevel.portal.plugin.SinoDownLoad;
import com.allevel.portal.plugin.SinoGetApp;
import com.allevel.portal.plugin.SinoVideo;
import com.allevel.portal.plugin.SinoWindow;
import com.allevel.portal.plugin.location.SinoLocation;
import com.allevel.portal.plugin.petro.SinoPetro;
import com.allevel.portal.plugin.wxPay.SinoWeChat;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.widget.swipeback.SwipeBackActivity;

@SuppressLint("SetJavaScriptEnabled")
public class BaseActivity extends SwipeBackActivity{
    public static Handler handler = new Handler();
    public WebView BaseWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes null for the activity; the four-argument form never reads that parameter and uses
     * this activity instead.
     */
    public void InitView(WebView webview, String webName, WebViewClient webViewClient) {
        InitView(null, webview, webName, webViewClient);
    }

    /**
     * WebView 初始化
     * @param activity
     * @param webview ：缓存的webview
     * @param fileName : html文件名
     * @param webViewClient : 此页面的webview client代理
     */
    public void InitView(Activity activity, WebView webview, String fileName, WebViewClient webViewClient) {
        BaseWebView = webview;
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);  //启用Local Storage
        webSettings.setDatabaseEnabled(true);
        // The web database goes in the databases folder beside the app's files directory, inside
        // its private data directory.
        String databasePath = getFilesDir().getParentFile().getPath()+"/databases/";
        webSettings.setDatabasePath(databasePath);
        webSettings.setSavePassword(false);
        // The chrome client only hands onJsAlert to the default, so alert() in pages behaves as
        // the default client would.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                return super.onJsAlert(view, url, message, result);
            }
        });
        SinoWindow sinoWindow = new SinoWindow(this);
        SinoGetApp sinoGetApp = new SinoGetApp(this,handler);
        SinoWeChat sinoWeChat = new SinoWeChat(this,webview,handler);
        SinoPetro sinoPetro = new SinoPetro(this,webview,handler);
        SinoDownLoad sinoDownLoad  = new SinoDownLoad(this,webview,handler);
        SinoLocation sinoLocation  = new SinoLocation(this,webview,handler);
        SinoVideo sinoVideo = new SinoVideo(this,webview,handler);
        // Each name becomes a global object for page scripts, for example window.sinoWindow, so
        // renaming one breaks any HTML that calls it.
        webview.addJavascriptInterface(sinoWindow, "sinoWindow");
        webview.addJavascriptInterface(sinoGetApp, "sinoGetApp");
        webview.addJavascriptInterface(sinoWeChat,"sinoWeChat");
        webview.addJavascriptInterface(sinoPetro,"sinoPetro");
        webview.addJavascriptInterface(sinoDownLoad,"sinoDownLoad");
        webview.addJavascriptInterface(sinoLocation,"sinoLocation");
        webview.addJavascriptInterface(sinoVideo,"sinoVideo");
        //状态栏透明化
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#00000000"));
        StatusBarUtil.StatusBarLightMode(this);
        // With a null client the view keeps whatever client it already had.
        if (webViewClient != null)
            webview.setWebViewClient(webViewClient);
        String pageUrl = "file:///android_asset/" + fileName + ".html";

        webview.loadUrl(pageUrl);
    }
}
