/*
 * Checks sharing and third-party login on the detail screen and through the page bridge. Each test
 * opens CappDetailActivity from a SinoWindow created on a plain Activity, passing share settings
 * in JSON. The share popup is then driven by clicking its buttons, and the effects are read from
 * the clipboard, the next started intents and the latest toast. The page-bridge tests call
 * SinoUmeng directly and check what was loaded into the WebView afterwards.
 */
package com.allevel.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.com.allevel.wmh.cnpc.R;
import cn.com.allevel.wmh.cnpc.wxapi.WXEntryActivity;

import com.allevel.portal.activities.CappDetailActivity;
import com.allevel.portal.plugin.SinoUmeng;
import com.allevel.portal.plugin.SinoWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 分享与第三方登录：详情页的分享弹窗、页面经 sinoUmeng 分享和登录。
 * 友盟替身连不上网络平台（分享报错、登录被拒），短信和邮件交给系统的编写界面并报分享成功。
 */
@RunWith(RobolectricTestRunner.class)
public class UmengShareTest {

    private static final String TITLE = "门户新闻";
    private static final String URL = "https://portal.example/news/1.html";
    /**
     * The callback URL the page receives after a successful share; the call only runs when the
     * page defines cbAllShare.
     */
    private static final String CB_SHARE =
            "javascript:if(sinoUmeng.cbAllShare){sinoUmeng.cbAllShare(1,1,{\"status\":\"0\",\"JsName\":\"\"})}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharePopupReachesEachPlatformAndCancelCloses() throws Exception {
        // A shareState of "1" makes the share icon visible; the next test shows that "0" hides it.
        CappDetailActivity detail = open("1");
        View icon = detail.findViewById(R.id.imgShare);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // Clicking the icon opens the popup on the shared application shadow, so it is read from
        // there rather than from the screen.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View board = popup.getContentView();

        click(board, R.id.COPY);
        // Copy puts the title and the URL on the clipboard, separated by a single space.
        assertEquals(TITLE + " " + URL, clipboard());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        click(board, R.id.SMS);
        // SMS goes to the system compose screen with an empty smsto: address, and the text is
        // placed in the sms_body extra.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(TITLE + " " + URL, sms.getStringExtra("sms_body"));
        click(board, R.id.EMAIL);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals(TITLE + " " + URL, mail.getStringExtra(Intent.EXTRA_TEXT));

        int[] ids = {R.id.WEIXIN, R.id.WEIXIN_CIRCLE, R.id.QQ, R.id.QZONE};
        String[] names = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"};
        // Each network platform fails to share, and the toast names the platform that failed.
        for (int i = 0; i < ids.length; i++) {
            click(board, ids[i]);
            assertEquals(names[i] + " 分享失败啦", ShadowToast.getTextOfLatestToast());
        }
        // A failed share leaves the popup open; only cancel closes it.
        assertTrue(popup.isShowing());
        click(board, R.id.cancle);
        assertFalse(popup.isShowing());
    }

    @Test
    public void shareIconHiddenWhenShareStateIsZero() throws Exception {
        assertEquals(View.GONE, open("0").findViewById(R.id.imgShare).getVisibility());
    }

    @Test
    public void pageShareDoneCallsThePageBack() throws Exception {
        open("1");
        WebView web = CappDetailActivity.webview;
        // The share is reported as done, so the success callback is loaded into the same detail
        // WebView.
        bridge(web).shareToSMS("短信");
        idle();
        assertEquals(CB_SHARE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageLoginIsRefusedWithoutCallback() throws Exception {
        open("1");
        WebView web = CappDetailActivity.webview;
        SinoUmeng bridge = bridge(web);
        bridge.loginToQQ();
        bridge.loginToWeiXin();
        bridge.loginToSina();
        idle();
        // 微信（另一个应用）登录、分享后回到的界面要能被它启动
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
        // None of the three logins loads a callback into the page or shows a toast.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** 页面经 sinoWindow.openHttpShare(jsonStr) 打开详情页，jsonStr 的字段同 AdverActivity 所给 */
    private CappDetailActivity open(String shareState) throws Exception {
        // Only shareState changes between tests; every other key is fixed, and navigationType "2"
        // with red navigation matches the values used elsewhere.
        JSONObject json = new JSONObject().put("newsId", "7").put("title", TITLE).put("httpurl", URL)
                .put("shareNot", "").put("shareImgUrl", "").put("animationID", "").put("animDuration", "")
                .put("statusBarStyle", "light").put("statusBarHidden", "false").put("navigationColor", "red")
                .put("navigationType", "2").put("likeState", "0").put("collectState", "0")
                .put("shareState", shareState);
        // Any Activity can host the SinoWindow, because its openHttpShare only records a start
        // intent, and that intent is what gets built below.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new SinoWindow(page).openHttpShare(json.toString());
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(CappDetailActivity.class, intent).setup().get();
    }

    private static SinoUmeng bridge(WebView web) {
        // The bridge is looked up by the name that SinoUmeng itself declares, so a change to that
        // name does not break the lookup.
        return (SinoUmeng) shadowOf(web).getJavascriptInterface(SinoUmeng.tagName);
    }

    private static void click(View board, int id) {
        board.findViewById(id).performClick();
        // Idling runs the work the click posted, such as a toast or a started intent, before
        // anything is checked.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        // getText is used here, so only the plain-text content of the clipboard is compared.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }
}
