/*
 * Covers two paths. In the first, ShowActivity receives an encoded EncryptParams extra and passes
 * the parsed fields to the auth page's WebView as a cbLogin JavaScript call. In the second,
 * OosProviderPlugin and BSMCPBaseUtils read an encoded params row from a UserProvider content
 * provider. encrypt makes the encoding the tests feed in, handOff launches ShowActivity with it,
 * and cbLoginArgument parses the JSON argument out of the last URL the static webview loaded. host
 * registers the provider and may insert a row; execute runs the plugin against that host and
 * returns its last result.
 */
package com.allevel.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import cn.com.galnevan.oos.BSMCPBaseUtils;
import cn.com.galnevan.oos.OosProviderPlugin;
import cn.com.galnevan.provider.UserProvider;

import com.allevel.portal.activities.HomeActivity;
import com.allevel.portal.activities.ShowActivity;
import com.allevel.portal.activities.UserauthenticateActivity;
import com.allevel.portal.stub.PortalServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.mockwebserver.MockWebServer;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * OOS 登录交接（OOS 应用带 EncryptParams 启动 ShowActivity，回调认证页的 sinoPetro.cbLogin）与 OOS 插件
 * （readOosParams 读 OOS 应用 provider 的 params 行）。
 */
@RunWith(RobolectricTestRunner.class)
public class OosLoginTest {

    /**
     * Four-field parameter string; tests pass it through encrypt before handing it over.
     */
    private static final String TEXT = "Version=1.0&LoginID=cnpc/zhangsan&LoginName=zhangsan&SubAccounts=zs01";
    /**
     * Start of the URL the auth page's WebView loads; cbLoginArgument strips it together with the
     * trailing ");".
     */
    private static final String CB_LOGIN = "javascript:sinoPetro.cbLogin(";

    private MockWebServer server;
    private Application app;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = PortalServer.start();
        PortalServer.route(server, app);
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // webview is static, so it must be reset or a later test could read this test's last URL.
        UserauthenticateActivity.webview = null;
        server.shutdown();
    }

    /** OOS 应用的编码：Base64 后反转 */
    private static String encrypt(String text) {
        // TEXT's UTF-8 bytes are Base64-encoded, then the whole encoded string is reversed.
        return new StringBuilder(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))).reverse().toString();
    }

    /** OOS 应用带（或不带）EncryptParams 启动 ShowActivity */
    private ShowActivity handOff(String text) {
        Intent intent = new Intent(app, ShowActivity.class);
        // A null text leaves the extra out entirely, covering the no-extra case.
        if (text != null) {
            intent.putExtra("EncryptParams", encrypt(text));
        }
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    private void openHomeAndAuthPage() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Building the auth page sets the static webview that cbLoginArgument later reads.
        Robolectric.buildActivity(UserauthenticateActivity.class).setup();
    }

    private static JSONObject cbLoginArgument() throws Exception {
        String url = shadowOf(UserauthenticateActivity.webview).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CB_LOGIN) && url.endsWith(");"));
        // Keeps what lies between the prefix and the final two characters, which is the JSON
        // object passed to cbLogin.
        return new JSONObject(url.substring(CB_LOGIN.length(), url.length() - 2));
    }

    @Test
    public void handoffCallsCbLoginOnTheAuthPageAndCloses() throws Exception {
        openHomeAndAuthPage();
        ShowActivity show = handOff(TEXT);

        JSONObject login = cbLoginArgument();
        // Only three keys arrive, so SubAccounts from TEXT is not passed on.
        assertEquals(3, login.length());
        assertEquals("1.0", login.getString("Version"));
        assertEquals("cnpc/zhangsan", login.getString("LoginID"));
        assertEquals("zhangsan", login.getString("LoginName"));
        assertTrue(show.isFinishing());
    }

    @Test
    public void handoffWithoutExtraOrWithFewerFieldsSendsEmptyObject() throws Exception {
        openHomeAndAuthPage();
        // Both a missing extra and a two-field text must produce an empty object.
        for (String text : new String[] { null, "Version=1.0&LoginID=cnpc/zhangsan" }) {
            ShowActivity show = handOff(text);
            assertEquals(text, 0, cbLoginArgument().length());
            assertTrue(show.isFinishing());
        }
    }

    @Test
    public void handoffWithoutAuthPageOnlyCloses() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShowActivity show = handOff(TEXT);
        assertTrue(show.isFinishing());
        assertEquals("the splash was built", 0, ((ViewGroup) show.findViewById(android.R.id.content)).getChildCount());
    }

    /** 宿主：登记 OOS 应用的 provider 替身（可放一行 params），建一个 Activity 作 Cordova 上下文 */
    private Activity host(String params) {
        // Creating the provider under this authority registers it, so the insert below and the
        // plugin's read both reach it.
        Robolectric.buildContentProvider(UserProvider.class).create("cn.com.galnevan.provider.UserProvider");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (params != null) {
            ContentValues row = new ContentValues();
            row.put("params", params);
            activity.getContentResolver().insert(Uri.parse("content://cn.com.galnevan.provider.UserProvider/provider_user"), row);
        }
        return activity;
    }

    private static PluginResult execute(Activity activity, String action, boolean handled) throws Exception {
        OosProviderPlugin plugin = new OosProviderPlugin();
        // Supplies the host activity as the plugin's Cordova context.
        plugin.cordova = () -> activity;
        CallbackContext callback = new CallbackContext();
        // handled is the expected return value of execute; the result is read from the callback
        // afterwards.
        assertEquals(handled, plugin.execute(action, new JSONArray(), callback));
        return callback.getLastResult();
    }

    @Test
    public void pluginReadsOosParamsFromTheProvider() throws Exception {
        PluginResult result = execute(host(encrypt(TEXT)), "readOosParams", true);
        assertEquals(PluginResult.Status.OK, result.getStatus());
        assertEquals(TEXT, result.getMessage());
    }

    @Test
    public void pluginAnswersOkWithoutValueForNoRowOrOtherAction() throws Exception {
        Activity noProvider = Robolectric.buildActivity(Activity.class).setup().get();
        // With no provider registered, the plugin still sends a result, but with no message.
        assertNull(execute(noProvider, "readOosParams", true).getMessage());
        PluginResult noRow = execute(host(null), "readOosParams", true);
        assertEquals(PluginResult.Status.OK, noRow.getStatus());
        assertNull(noRow.getMessage());
        PluginResult other = execute(host(encrypt(TEXT)), "coolMethod", true);
        assertEquals(PluginResult.Status.OK, other.getStatus());
        assertNull(other.getMessage());
    }

    @Test
    public void pluginAnswersJsonExceptionWhenTheRowIsNotBase64() throws Exception {
        // A row that cannot be decoded makes execute return false with a JSON_EXCEPTION status.
        PluginResult result = execute(host("not base64!"), "readOosParams", false);
        assertEquals(PluginResult.Status.JSON_EXCEPTION, result.getStatus());
        assertNull(result.getMessage());
    }

    @Test
    public void utilsSplitTheProviderTextIntoFields() throws Exception {
        BSMCPBaseUtils utils = BSMCPBaseUtils.newInstance(host(encrypt(TEXT)));
        assertEquals("1.0", utils.getVersion());
        assertEquals("cnpc/zhangsan", utils.getLoginId());
        assertEquals("zhangsan", utils.getLoginName());
        assertEquals("zs01", utils.getSubAccounts());
        // The domain is the part of LoginID before the slash.
        assertEquals("cnpc", utils.getDomain());
        // A key that is not in the text gives null.
        assertNull(BSMCPBaseUtils.getParams("Other", TEXT));
    }
}
