/*
 * Robolectric tests of the launch path through the splash, guide, advert and home screens. Every
 * test starts with one stored category, mounted external storage and a MockWebServer routed by
 * PortalServer; ownServer swaps that server for one that answers only from the answers map.
 * Replies come on other threads while the main looper is paused, so await alternates looper time
 * with real sleep until a condition holds. next and started read the activity starts the app
 * requested, oldest first. The static MyApplication flags are reset before and after each test,
 * because tests in one JVM share them.
 */
package com.allevel.portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.*;
import com.allevel.portal.base.MyApplication;
import com.allevel.portal.common.Constants;
import com.allevel.portal.fragment.*;
import com.allevel.portal.stub.PortalServer;
import com.allevel.portal.util.SpManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 启动路径：闪屏、引导页、广告页、主界面及其启动时的工作 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHomeTest {

    private Application app;
    private SpManager sp;
    private MockWebServer server;
    /** ownServer() 的回答：路径最后一段 -> 回答，其余 404 */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = SpManager.getInstance(app);
        // With a category already stored, the splash does not fetch categories; the first test
        // checks this as zero requests.
        sp.putString("showLists", "[{\"NewsCategoryId\":27,\"CategoryName\":\"要闻\"}]");
        tearDownHome();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // 有 SD 卡
        server = PortalServer.start();
        PortalServer.route(server, app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        tearDownHome();
    }

    /** 同一 JVM 里的测试共用应用的静态标记：主界面没有真的关掉时，别让闪屏当作它还在运行 */
    private static void tearDownHome() {
        MyApplication.isHomeRunning = false;
        MyApplication.isFirstClickService = true;
    }

    private void ownServer() throws Exception {
        // Replaces the PortalServer routing with a dispatcher keyed on the last path segment. The
        // query is not part of pathSegments, so GetNewsCategory?x=1 is answered from
        // answers.get("GetNewsCategory"), and any key not in the map gets a 404. The map is
        // concurrent because server threads read it while the test writes it.
        server.shutdown();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                List<String> path = request.getRequestUrl().pathSegments();
                return answers.getOrDefault(path.get(path.size() - 1), new MockResponse().setResponseCode(404));
            }
        });
        server.start();
        PortalServer.route(server, app);
    }

    /** 让主线程时钟走并等其他线程，直到 done 成立或过了 millis 毫秒 */
    private static boolean await(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more after the deadline, so the result reflects the final
        // state even when time ran out.
        return done.getAsBoolean();
    }

    /** 等应用启动动作为 action 的界面（略过其他的，如权限申请） */
    private Intent started(String action) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(10000, () -> {
            // Drains the started intents in order, discarding any whose action does not match.
            // With action null, a start that carries its own action is skipped and the next plain
            // start is returned; Objects.equals copes with null on either side.
            for (Intent i; found[0] == null && (i = next()) != null; ) {
                found[0] = Objects.equals(action, i.getAction()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** 启动闪屏：它关掉自己并打开 screen */
    private void splashOpens(Class<?> screen) throws Exception {
        // setup runs the whole create-start-resume cycle, so the splash has already chosen its
        // next screen, or begun the request it waits on, before started polls.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        assertOpens(screen, started(null));
        assertTrue(show.isFinishing());
    }

    @Test
    public void splashOpensGuideWhoseEntryGoesHomeAndNextStartSkipsIt() throws Exception {
        splashOpens(GuideActivity.class);
        assertEquals(0, server.getRequestCount()); // 已存的栏目不再请求
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_container);
        // Moving to page 1 and idling lets the pager create and attach the neighbouring pages
        // before its children are inspected.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int page = 0; page < 2; page++) {
            assertNotNull(((ImageView) pager.getChildAt(page)).getDrawable()); // 两张图片页
        }
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The entry button on the last page opens home, and a second splash launch then goes
        // straight to home instead of the guide.
        guide.findViewById(R.id.btn_entry).performClick();
        assertOpens(HomeActivity.class, next());
        splashOpens(HomeActivity.class);
    }

    @Test
    public void splashStaysWithToastOnFailedOrBadCategoriesAndShowsAllOfEight() throws Exception {
        ownServer();
        sp.remove("showLists");
        // Each case is {response body or null, expected toast}. Null leaves GetNewsCategory
        // unanswered, so the request fails with 404. That case must come first, because answers
        // keeps the last body put into it.
        String[][] cases = {{null, "新闻栏目网络请求失败"}, {"{\"success\":false,\"code\":1,\"data\":null}", "新闻栏目数据异常"},
                {"{\"success\":true,\"code\":0,\"data\":{}}", "新闻栏目数据异常"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            if (c[0] != null) {
                answers.put("GetNewsCategory", new MockResponse().setBody(c[0]));
            }
            ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
            await(10000, () -> ShadowToast.getTextOfLatestToast() != null);
            // Three more seconds of looper time after the toast show that no delayed move to
            // another screen happens and that the splash stays open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(next());
            assertFalse(show.isFinishing());
        }
        // Ids 1 to 8 give exactly the eight categories that can be shown, so nothing spills into
        // hiddenLists.
        StringBuilder data = new StringBuilder("{\"success\":true,\"code\":0,\"data\":[{\"NewsCategoryId\":1}");
        for (int i = 2; i <= 8; i++) {
            data.append(",{\"NewsCategoryId\":").append(i).append('}');
        }
        answers.put("GetNewsCategory", new MockResponse().setBody(data + "]}"));
        splashOpens(GuideActivity.class); // 正好 8 个：全部显示，没有隐藏的
        assertEquals(8, new JSONArray(sp.getString("showLists", "")).length());
        assertEquals("", sp.getString("hiddenLists", ""));
    }

    /** 已下载的广告图（门户替身的图片）与它的 JSON */
    private ActivityController<AdverActivity> adver(String json) throws Exception {
        // Copies the image under external storage and stores its path and JSON under the same
        // preference keys that the permission test later sees filled by a real download.
        File pic = new File(Environment.getExternalStorageDirectory(), "CNOPCFIlE/AdverPic.png");
        pic.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/img/advert.png").toPath(), pic.toPath(), StandardCopyOption.REPLACE_EXISTING);
        sp.putString("adverPicName", pic.getPath());
        sp.putString("adverJson", json);
        return Robolectric.buildActivity(AdverActivity.class).setup();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // 启动命令的绘制方式
    public void advertCountsDownAndGoesHomeByItself() throws Exception {
        ActivityController<AdverActivity> controller = adver("");
        AdverActivity adver = controller.get();
        assertNotNull(((ImageView) adver.findViewById(R.id.ggy)).getDrawable());
        TextView skip = (TextView) adver.findViewById(R.id.btn_skip);
        Set<String> seen = new LinkedHashSet<>();
        Intent[] home = new Intent[1];
        // The skip label is sampled on every await round until the home start appears. The
        // LinkedHashSet keeps first-seen order and drops repeats, and removing the plain skip
        // label leaves only the countdown texts, 3s, 2s, 1s, in order.
        await(10000, () -> {
            seen.add(skip.getText().toString());
            return home[0] != null || (home[0] = next()) != null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        seen.add(skip.getText().toString());
        seen.remove("跳过");
        assertOpens(HomeActivity.class, home[0]);
        assertEquals(Arrays.asList("跳过3s", "跳过2s", "跳过1s"), new ArrayList<>(seen));
        assertTrue(adver.isFinishing());
        controller.destroy(); // 关掉后 onDestroy 停下计时
    }

    @Test
    public void advertSkipGoesHomeAndTapOpensDetailOverHome() throws Exception {
        AdverActivity adver = adver("").get();
        adver.findViewById(R.id.btn_skip).performClick();
        assertOpens(HomeActivity.class, next());
        assertTrue(adver.isFinishing());

        // Type 1 opens NewsdetailActivity with NewsId in the news-id extra, and Type 0 opens
        // CappDetailActivity with LinkUrl stored as httpurl inside jsonStr. In both cases a
        // HomeActivity start follows the detail start.
        String news = "{\"Type\":1,\"NewsId\":\"2701\",\"NewsTitle\":\"\",\"LinkUrl\":\"http://a\",\"AdvertiseMentTitle\":\"\"}";
        adver(news).get().findViewById(R.id.ggy).performClick();
        Intent detail = next(); // 后启动的在主界面之上
        assertOpens(NewsdetailActivity.class, detail);
        assertEquals("2701", detail.getStringExtra("cnpcNewsID"));
        assertOpens(HomeActivity.class, next());

        adver(news.replace("\"Type\":1", "\"Type\":0")).get().findViewById(R.id.ggy).performClick();
        detail = next();
        assertOpens(CappDetailActivity.class, detail);
        assertEquals("http://a", new JSONObject(detail.getStringExtra("jsonStr")).getString("httpurl"));
        assertOpens(HomeActivity.class, next());
    }

    @Test
    public void homeTabsShowTheirFragmentAndCallThePageFunction() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // One recording WebView goes into all four fragments' static fields, so every loadUrl from
        // any tab is captured. substring(11) drops the first eleven characters, so only the
        // function call remains.
        FragmentCategory.webview = FragmentEnterprize.webview = FragmentDown.webView = FragmentUser.webview = new WebView(home) {
            @Override
            public void loadUrl(String url) {
                calls.add(url.substring(11));
            }
        };
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.indicator);
        // Six clicks, including tab 1 twice, must leave exactly the clicked fragment visible each
        // time and produce the six page calls in the asserted order.
        for (int which : new int[]{1, 1, 2, 3, 4, 0}) {
            tabs.getChildAt(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 5; i++) {
                assertEquals(i == which, HomeActivity.mFragments[i].isVisible());
            }
        }
        assertEquals(Arrays.asList("loadService();", "getUnreadNoticeNum();", "getUnreadNoticeNum();",
                "loadCapps();", "loadApps();", "checkLogin();"), calls);
    }

    private static long textSizeSp(Activity activity) {
        // Reads the theme's textSize in pixels, then divides by scaledDensity and rounds to get
        // sp.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textSize});
        return Math.round(a.getDimension(0, 0) / activity.getResources().getDisplayMetrics().scaledDensity);
    }

    @Test
    public void fontSizePageChoicesSetHomeThemeAndNewsTitlesOnResumeAndBackTwiceWithinTwoSecondsCloses() throws Exception {
        // 字体大小页的四个选择，各经 sinoWindow.putLocalData 存下 "fontSize"
        String page = new okio.Buffer().readFrom(app.getAssets().open("fontsize.html")).readUtf8();
        List<String> offered = new ArrayList<>();
        // Scrapes every set('...') argument from the asset page, so the test fails if the offered
        // choices change.
        for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("set\\('([^']+)'\\)").matcher(page); m.find(); ) {
            offered.add(m.group(1));
        }
        assertEquals(Arrays.asList("0.8", "1", "1.5", "2"), offered);
        assertTrue(page.contains("sinoWindow.putLocalData('fontSize',v)"));
        sp.putString("fontSize", "1.5");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Expected results: at fontSize 1.5 the theme text is 21 sp and news titles 25 sp; at 2
        // they are 28 and 34. The new value only takes effect through pause and resume.
        assertEquals(21, textSizeSp(controller.get()));
        assertEquals(25, newsTitleSp(controller.get())); // 新闻行在主题设好后才建出
        sp.putString("fontSize", "2");
        controller.pause().resume(); // 字号改过：新闻页重建，已显示的行也换上新字号
        HomeActivity home = controller.get();
        assertEquals(28, textSizeSp(home));
        assertEquals(34, newsTitleSp(home));

        // 系统把没有视图接下的返回键交给 onKeyDown（Robolectric 不在触摸模式，有焦点的栏目行会先接下它）
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press shows the toast. Two seconds of looper time then close the window,
        // so the second press toasts again instead of exiting, and a third press inside the new
        // window finishes home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        // Lets any two-second delayed work run out before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private int newsTitleSp(HomeActivity home) throws Exception {
        // News rows are built only after data loads, so this waits up to 10 seconds for a title
        // view to exist.
        assertTrue(await(10000, () -> home.findViewById(R.id.tv_news_title) != null));
        float title = ((TextView) home.findViewById(R.id.tv_news_title)).getTextSize();
        return Math.round(title / home.getResources().getDisplayMetrics().scaledDensity);
    }

    @Test
    public void homeStartStoresAppsAndOnceAllowedDownloadsAdvertShownAtNextStart() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Home records its own package at version 1.0, the version the update test later compares
        // against.
        assertTrue(sp.getString("curMobileApps", "").contains("{\"bundleId\":\"" + app.getPackageName() + "\",\"version\":\"1.0\"}"));

        assertArrayEquals(Constants.PERLIST, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        BooleanSupplier advert = () -> !sp.getString("adverPicName", "").isEmpty();
        // Following the Android convention, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED;
        // new int[5] is therefore all five granted.
        home.onRequestPermissionsResult(1, Constants.PERLIST, new int[]{0, -1, 0, 0, 0}); // 存储被拒：不取广告图（见下）
        assertFalse(sp.getBoolean("isGranted", false));
        home.onRequestPermissionsResult(1, Constants.PERLIST, new int[5]); // 全部允许
        assertTrue(sp.getBoolean("isGranted", false));
        assertTrue(await(10000, advert));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/img/advert.png").toPath()),
                Files.readAllBytes(new File(sp.getString("adverPicName", "")).toPath()));
        assertEquals("2701", new JSONObject(sp.getString("adverJson", "")).getString("NewsId"));
        // 没有调用在排队或进行、主线程没有待办：版本检查的回调及其引起的一切都已做完
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertTrue(await(10000, () -> calls.queuedCallsCount() + calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()));
        for (Intent i; (i = next()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction()); // 替身的版本与应用相同：不下载安装包
        }
        List<String> asked = new ArrayList<>();
        // A zero timeout drains the recorded requests without blocking. The regex strips
        // everything up to the last slash and any query, so /api/MainAppUpdate?x=1 becomes
        // MainAppUpdate.
        for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            asked.add(r.getPath().replaceAll(".*/|\\?.*", ""));
        }
        assertTrue(asked.contains("MainAppUpdate"));
        assertEquals(1, Collections.frequency(asked, "GetAdvertiseMentListbyCode")); // 只在全部允许后

        // With home destroyed, guide_activity set to "false" in my_pref and an advert stored, the
        // next splash opens AdverActivity instead of home.
        controller.pause().stop().destroy();
        app.getSharedPreferences("my_pref", 0).edit().putString("guide_activity", "false").commit();
        splashOpens(AdverActivity.class);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(home).getLastRequestedPermission()); // 已全部允许过，不再申请
    }

    @Test
    public void updateCheckDownloadsApkAndOpensInstallerWhenVersionDiffers() throws Exception {
        // FileProvider 按授权缓存根目录，而每个测试的外部存储目录不同
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ownServer();
        // Version 1.1 differs from the app's 1.0, so the update path downloads a.apk, here the
        // body APK, and starts an ACTION_VIEW install intent. Reading its content URI returns that
        // same body.
        answers.put("MainAppUpdate", new MockResponse().setBody("{\"success\":true,\"data\":{\"version\":"
                + "{\"AppVersion\":\"1.1\",\"AppPath\":\"a.apk\",\"AppDescription\":\"\",\"AppSize\":\"\"}}}"));
        answers.put("a.apk", new MockResponse().setBody("APK"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK", new BufferedReader(new InputStreamReader(app.getContentResolver().openInputStream(install.getData()))).readLine());
    }
}
