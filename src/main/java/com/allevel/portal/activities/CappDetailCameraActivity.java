package com.allevel.portal.activities;

import android.os.Bundle;
import android.os.Handler;

import com.allevel.portal.plugin.camera.SinoCamera;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与 CappDetailActivity 相同的详情页，页面另外可用 sinoCamera 拍照（标题含“拍”的应用由此打开）。
 */
public class CappDetailCameraActivity extends CappDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras.getString("jsonStr") == null) {
            // openHttpShare 十参数形式逐项传值：拼成 CappDetailActivity 读取的 jsonStr
            String[][] keys = {{"newsId", "newsId"}, {"title", "title"}, {"httpurl", "url"},
                    {"shareNot", "shareNot"}, {"shareImgUrl", "shareImgUrl"}, {"animationID", "animationID"},
                    {"animDuration", "animDuration"}, {"statusBarStyle", "statuBarColor"},
                    {"statusBarHidden", "isStatusBarHidden"}, {"navigationColor", "toolBarColor"}};
            JSONObject json = new JSONObject();
            try {
                for (String[] key : keys) {
                    json.put(key[0], extras.getString(key[1], ""));
                }
                // 隐藏顶栏时只留底栏，否则两栏都显示
                json.put("navigationType", "true".equals(extras.getString("isStatusBarHidden")) ? "1" : "");
                json.put("likeState", "0");
                json.put("collectState", "0");
                json.put("shareState", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getIntent().putExtra("jsonStr", json.toString());
        }
        super.onCreate(savedInstanceState);
        // 页面尚未开始载入（loadUrl 是异步的），此时挂上的接口首个页面即可使用
        webview.addJavascriptInterface(new SinoCamera(webview, new Handler(), this), "sinoCamera");
    }
}
