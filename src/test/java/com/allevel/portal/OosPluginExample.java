/*
 * Runs the OOS provider plugin the way a host app would, and prints what it answers. It puts one
 * params row into a UserProvider registered under its authority. It then gives the plugin a
 * Cordova context whose only job is to return a Robolectric Activity, and calls execute with
 * readOosParams. Finally it prints whether the call was handled, plus the status and message of
 * the last result sent to the callback.
 */
package com.allevel.portal;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;

import cn.com.galnevan.oos.OosProviderPlugin;
import cn.com.galnevan.provider.UserProvider;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * OOS 插件示例（不是测试）：只做宿主的事——OOS 应用的 provider 替身里放一行 params（登录文本 Base64 后反转），
 * 把 Cordova 上下文（返回一个 Activity）交给插件，调用 execute("readOosParams", ...)，打印应答。
 * mvn -B -q test -Dtest=OosPluginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class OosPluginExample {

    @Test
    public void run() throws Exception {
        String text = "Version=1.0&LoginID=cnpc/zhangsan&LoginName=zhangsan&SubAccounts=zs01";
        // Encoding comes before reversing, so a reader must reverse the string first and only then
        // Base64-decode it to get the key=value text back.
        String params = new StringBuilder(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))).reverse().toString();
        // The provider has to exist under this authority before the insert below, otherwise the
        // resolver has nothing to route the content URI to.
        Robolectric.buildContentProvider(UserProvider.class).create("cn.com.galnevan.provider.UserProvider");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentValues row = new ContentValues();
        row.put("params", params);
        activity.getContentResolver().insert(Uri.parse("content://cn.com.galnevan.provider.UserProvider/provider_user"), row);
        System.out.println("provider_user params: " + params);

        OosProviderPlugin plugin = new OosProviderPlugin();
        // A lambda can be assigned here because the type of the cordova field has a single
        // abstract method; it returns the Activity whose content resolver holds the row inserted
        // above.
        plugin.cordova = () -> activity;
        CallbackContext callback = new CallbackContext();
        boolean handled = plugin.execute("readOosParams", new JSONArray(), callback);
        // The callback keeps only the last result it received, so what gets printed is whatever
        // execute reported last.
        PluginResult result = callback.getLastResult();
        System.out.println("execute(\"readOosParams\") -> " + handled + ", " + result.getStatus() + ", " + result.getMessage());
    }
}
