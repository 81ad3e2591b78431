/*
 * Robolectric test of the first launch, starting from a fresh application state. ShowActivity is
 * built with a launcher intent while the app talks to a MockWebServer that PortalServer starts and
 * routes it to. The test then steps the main looper until some activity start is recorded. It
 * checks that the guide screen opens and that the categories fetched from the server were saved as
 * JSON under showLists and hiddenLists in SpManager.
 */
package com.allevel.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.allevel.portal.activities.GuideActivity;
import com.allevel.portal.activities.ShowActivity;
import com.allevel.portal.beans.TagInfo;
import com.allevel.portal.stub.PortalServer;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 首次启动：启动页从门户替身取新闻栏目并存下（前 8 个显示，其余隐藏），进入引导页。
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test gets a new server that the app is pointed at, and tearDown shuts it down so
        // that no server outlives its test.
        server = PortalServer.start();
        PortalServer.route(server, app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void firstStartStoresCategoriesAndOpensGuide() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(ShowActivity.class, launcher).setup();

        Intent guide = await();
        assertNotNull("ShowActivity started nothing", guide);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        SpManager sp = SpManager.getInstance(app);
        List<TagInfo> shown = JsonUtils.jsonToList(sp.getString("showLists", ""), new TypeToken<List<TagInfo>>() {
        });
        List<TagInfo> hidden = JsonUtils.jsonToList(sp.getString("hiddenLists", ""), new TypeToken<List<TagInfo>>() {
        });
        // Eight shown plus three hidden means eleven categories came back and were split after the
        // eighth, with the order kept in both lists.
        assertEquals(8, shown.size());
        assertEquals(26, shown.get(0).getNewsCategoryId());
        assertEquals("推荐", shown.get(0).getCategoryName());
        assertEquals(3, hidden.size());
        assertEquals(34, hidden.get(0).getNewsCategoryId());
    }

    /** 让主线程时钟走并等真实的网络请求回来，直到应用启动下一个界面（最多 10 秒） */
    private Intent await() throws InterruptedException {
        // Network replies arrive on real threads while Robolectric's main looper only moves when
        // told to. Each round therefore advances the looper 100 ms for queued callbacks and sleeps
        // 20 ms of wall time. After 10 seconds it returns null, and the caller's assertNotNull
        // reports that.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
