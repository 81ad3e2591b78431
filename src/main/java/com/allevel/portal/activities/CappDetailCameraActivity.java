/*
 * Extends the detail activity by adding a SinoCamera bridge under the name sinoCamera once the
 * parent's onCreate has finished. The bridge receives the inherited webview, a new Handler and
 * this activity.
 */
package com.allevel.portal.activities;

import android.os.Bundle;
import android.os.Handler;

import com.allevel.portal.plugin.camera.SinoCamera;

/**
 * 与 CappDetailActivity 相同的详情页，页面另外可用 sinoCamera 拍照（标题含“拍”的应用由此打开）。
 */
public class CappDetailCameraActivity extends CappDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面尚未开始载入（loadUrl 是异步的），此时挂上的接口首个页面即可使用
        webview.addJavascriptInterface(new SinoCamera(webview, new Handler(), this), "sinoCamera");
    }
}
