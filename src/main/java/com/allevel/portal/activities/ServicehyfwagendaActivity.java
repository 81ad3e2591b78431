/*
 * Builds the service-hyfw-agenda screen by hand instead of through InitView. onCreate configures
 * the WebView, registers three JavaScript bridge objects, styles the status bar and loads the page
 * from the assets. The scanner and camera bridges share the static handler. onActivityResult feeds
 * a returned scan string back to the page by running sinoScanner.cbOpen. The class extends
 * SwipeBackActivity rather than BaseActivity.
 */
package com.allevel.portal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseWebViewClient;
import com.allevel.portal.plugin.SinoWindow;
import com.allevel.portal.plugin.camera.SinoCamera;
import com.allevel.portal.plugin.scanner.SinoScanner;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;
import com.allevel.portal.widget.swipeback.SwipeBackActivity;

//单页 会议服务 - 会务信息 日程议程

public class ServicehyfwagendaActivity extends SwipeBackActivity {

    public static WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehyfwagenda);


        webview = (WebView) findViewById(R.id.webView1);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置支持js
        webSettings.setDomStorageEnabled(true); //设置启用dom的sotarage
        webSettings.setDatabaseEnabled(true); //设置支持db的

        // The parent of getFilesDir is the app's data directory, so a data directory of
        // /data/data/pkg gives the database path /data/data/pkg/databases/.
        String dir = getFilesDir().getParentFile().getPath();
        // 设置localStorage的文件路径
        webSettings.setDatabasePath(dir + "/databases/");  //设置indexedDb的文件路径 及 用于存储localstorage
        webSettings.setSavePassword(false); //设置即使webkit提供保存密码，也不保存

        final SinoWindow aWindow = new SinoWindow(ServicehyfwagendaActivity.this);
        final SinoScanner aScanner = new SinoScanner(webview, handler, ServicehyfwagendaActivity.this);
        final SinoCamera aCamera = new SinoCamera(webview,handler,ServicehyfwagendaActivity.this);

        // These are registered before loadUrl because WebView injects interfaces on the next page
        // load; registering them first lets the page see sinoWindow, sinoScanner and sinoCamera
        // from its first load.
        webview.addJavascriptInterface(aWindow, "sinoWindow");
        webview.addJavascriptInterface(aScanner, "sinoScanner");
        webview.addJavascriptInterface(aCamera, "sinoCamera");

        //更改状态栏颜色
        StatusBarUtil.setStatusBarColor(ServicehyfwagendaActivity.this, Color.parseColor("#00000000"));
        //设置状态栏标题颜色为 黑色 类似白色背景
        StatusBarUtil.StatusBarLightMode(ServicehyfwagendaActivity.this);

        webview.setWebViewClient(new BaseWebViewClient(ServicehyfwagendaActivity.this));
        String url = "file:///android_asset/service-hyfw-agenda.html";
        webview.loadUrl(url);


    }

    @Override
    protected void onResume() {
        UmengOldClass.onResume(ServicehyfwagendaActivity.this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengOldClass.onPause(ServicehyfwagendaActivity.this);
        super.onPause();
    }

    /**
     * Being static, it is initialised when the class loads, so it exists before onCreate passes it
     * to the bridges even though it is declared below. The no-argument constructor binds it to the
     * looper of the thread that loads the class.
     */
    public static Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消扫码时没有返回数据
        if (data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getExtras().getString("qr_scan_result");
        // Backslashes are doubled before quotes are escaped; otherwise the backslash added for a
        // quote would be doubled too. For example, a'b becomes a\'b and stays one single-quoted
        // JavaScript string.
        if (result != null) {
            // 转义后再放入js字符串
            result = result.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
        // requestCode and resultCode are not checked, so any returned result that carries extras
        // reaches the scanner callback.
        webview.loadUrl("javascript:sinoScanner.cbOpen(1,1,'" + result + "');");
    }
}
