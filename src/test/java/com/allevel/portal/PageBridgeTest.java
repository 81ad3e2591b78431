/*
 * Exercises the JavaScript bridges of the bundled pages without running any script. Each test
 * starts a screen with Robolectric, finds the first WebView in its view tree, takes the bridge
 * object registered under a window name and calls its methods as a page would. The effects are
 * then read back from Robolectric shadows: the next activity the application was asked to start,
 * the last URL a WebView loaded, toasts, dialogs and files on external storage. The next helper
 * idles the main looper first, so work the bridges posted there has already run when the started
 * intent is read.
 */
package com.allevel.portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.*;
import android.view.*;
import android.webkit.*;

import cn.com.allevel.wmh.cnpc.R;
import cn.jzvd.JZVideoPlayerStandard;

import com.allevel.portal.activities.*;
import com.allevel.portal.fragment.*;
import com.allevel.portal.plugin.*;
import com.allevel.portal.plugin.scanner.SinoScanner;
import com.allevel.portal.plugin.scanner.google.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import android.support.v4.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.regex.*;

import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** 打包页面与 js 桥。Robolectric 不运行 js：取界面挂上的桥对象，像页面那样调用。 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    /**
     * Started activities are recorded on this application's shadow, so next() reads them from here
     * whichever screen made the call.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the tests that build HomeActivity set this field; closeHome skips the teardown when it
     * is still null.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> home;
    private static final String URL = "https://portal.example/capp/1.html", URL2 = "https://portal.example/capp/2.html";

    @org.junit.After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy(); // 复原静态的 isHomeRunning，不影响后面的测试
    }

    /** 从主界面四个标签页起，逐个点页面里的链接：每个都打开一个界面，其页面都在 assets 里 */
    @Test
    public void everyPageLinkOpensAScreenWhosePageIsBundled() throws Exception {
        // Building HomeActivity fills the static WebView fields of its four tab fragments, which
        // are read on the next line.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Used as a FIFO queue: pop takes from the front and add appends at the end, so pages are
        // walked breadth-first from the four tabs.
        Deque<WebView> todo = new ArrayDeque<>(Arrays.asList(FragmentCategory.webview, FragmentEnterprize.webview,
                FragmentDown.webView, FragmentUser.webview));
        // pages holds page text rather than URLs, so each distinct page text is scanned once;
        // screens holds the class names already started, so each screen is opened at most once.
        Set<String> pages = new HashSet<>(), screens = new HashSet<>();
        // Matches only the exact call form sinoWindow.open('',0,'target',0,0,0,0,'') and captures
        // the target page; a link written with other arguments is not followed.
        Pattern link = Pattern.compile("sinoWindow\\.open\\('',0,'([^']+)',0,0,0,0,''\\)");
        // Every window.sinoXxx reference in a page must name a bridge that is registered on that
        // page's WebView, otherwise the assert below fails and names the page URL.
        Pattern bridge = Pattern.compile("window\\.(sino\\w+)");
        while (!todo.isEmpty()) {
            WebView web = todo.pop();
            String page = page(web);
            if (!pages.add(page)) continue;
            for (Matcher m = bridge.matcher(page); m.find(); ) {
                assertNotNull(m.group(1) + " is not on the screen of " + last(web), js(web, m.group(1)));
            }
            for (Matcher m = link.matcher(page); m.find(); ) {
                ((SinoWindow) js(web, "sinoWindow")).open("", 0, m.group(1), 0, 0, 0, 0, "");
                Intent next = next();
                assertNotNull(m.group(1) + " opens no screen", next);
                // The queued WebView belongs to the newly started screen, so its page is scanned
                // on a later pass of the loop.
                if (screens.add(next.getComponent().getClassName())) todo.add(web(start(next)));
            }
        }
        // test.html 的界面 testActivity（小写 t）没有链接可达：直接启动
        pages.add(page(web(open(testActivity.class))));
        screens.add(testActivity.class.getName());
        // Counts only the .html files at the top level of assets; files in subfolders are not
        // listed by list("").
        int bundled = 0;
        for (String name : app.getAssets().list("")) if (name.endsWith(".html")) bundled++;
        // Equal counts mean that every bundled top-level page was reached, either through links or
        // as the test page started just above.
        assertEquals(bundled, pages.size());
        Set<String> rest = new TreeSet<>();
        // Collects the manifest activities that no link ever opened, by simple name; the TreeSet
        // keeps them sorted, so the expected string below is in alphabetical order.
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
            if (!screens.contains(a.name)) rest.add(a.name.substring(a.name.lastIndexOf('.') + 1));
        // Making one of these screens reachable, or adding a new unreachable activity, changes
        // this list and fails the test.
        assertEquals("[AdverActivity, CappDetailActivity, CappDetailCameraActivity, CappDetailNoBottomActivity, "
                + "CappDetailTopBarActivity, CaptureActivity, GuideActivity, HomeActivity, MainActivity, "
                + "NewsCategoryActivity, ShowActivity, WXEntryActivity]", rest.toString());
    }

    @Test
    public void sinoWindowKeepsValuesRunsScriptsInNamedPagesOpensAndCloses() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) ; // 主界面的权限请求
        // The extra given to the news screen is expected back through getLocalData on the next
        // line.
        start(new Intent(app, NewsdetailActivity.class).putExtra("cnpcNewsID", "N-42"));
        SinoWindow news = js(NewsdetailActivity.webview, "sinoWindow");
        assertEquals("N-42", news.getLocalData("cnpcNewsID"));
        // The value put in through the news screen's bridge is read back below through a different
        // screen's bridge, so the values are shared across screens.
        news.putLocalData("appID", "7");
        Activity auth = open(UserauthenticateActivity.class);
        SinoWindow w = js(UserauthenticateActivity.webview, "sinoWindow");
        assertEquals("7", w.getLocalData("appID"));
        // Clearing through one bridge removes the key for the other bridge too, and a missing key
        // reads back as an empty string.
        w.clearLocVal("appID");
        assertEquals("", news.getLocalData("appID"));

        // The first argument names the target page: personalcenter loads into FragmentUser's
        // WebView and userauthenticate into this screen's own WebView, each as a javascript: URL,
        // as the asserts below show.
        w.evaluateScript("personalcenter", 0, "checkLogin()");
        w.evaluateScript("userauthenticate", 0, "sinoPetro.cbLogin({})");
        w.evaluateScript("nosuch", 0, "x()");
        w.open("", 0, "nosuch.html", 0, 0, 0, 0, "");
        // Opening a page that is not bundled starts no screen at all.
        assertNull(next());
        assertEquals("javascript:checkLogin()", last(FragmentUser.webview));
        assertEquals("javascript:sinoPetro.cbLogin({})", last(UserauthenticateActivity.webview));
        w.openBrowser(URL);
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW + " " + URL, browser.getAction() + " " + browser.getDataString());
        // close with an empty argument finishes the screen whose bridge made the call.
        w.close("");
        assertTrue(auth.isFinishing());
    }

    @Test
    public void openHttpShareOpensTheDetailScreenItsValuesChoose() throws Exception {
        SinoWindow w = js(web(open(ServicebidActivity.class)), "sinoWindow");
        // Only navigationColor is red; the remaining display keys are empty strings and the three
        // state flags are '0'.
        String json = "{newsId:'9',title:'T',httpurl:'" + URL + "',shareNot:'',shareImgUrl:'',animationID:'',animDuration:'',"
                + "statusBarStyle:'',statusBarHidden:'',navigationColor:'red',navigationType:'2',likeState:'0',collectState:'0',shareState:'0'}";
        w.openHttpShare(json);
        Activity detail = started(CappDetailActivity.class);
        // With these values the detail screen shows its top bar in the red toolbar colour and
        // hides its bottom bar.
        assertBar(detail, R.id.rlTop, R.color.capp_top_tool_bar_red);
        assertEquals(View.GONE, detail.findViewById(R.id.rlBottom).getVisibility());
        WebSettings settings = web(detail).getSettings();
        // The detail WebView refuses file-URL access across origins and never mixes HTTP content
        // into an HTTPS page.
        assertFalse(settings.getAllowUniversalAccessFromFileURLs() || settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        w.openHttpShare("{httpurl:'" + URL + "'}"); // 缺少的键取空串：白色顶栏
        assertBar(started(CappDetailActivity.class), R.id.rlTop, R.color.white);
        // Changing only the title to this value switches the target to the camera detail screen.
        w.openHttpShare(json.replace("'T'", "'随手拍'"));
        started(CappDetailCameraActivity.class);
        // The ten-argument overload: the first argument picks the screen ("1" opens the no-bottom
        // variant, with both its bar and its bottom bar gone), and the last argument sets the bar
        // colour.
        w.openHttpShare("1", "T", URL, "", "", "", "", "black", "true", "blue");
        Activity noBottom = started(CappDetailNoBottomActivity.class);
        assertEquals(View.GONE, noBottom.findViewById(R.id.rl).getVisibility());
        assertEquals(View.GONE, noBottom.findViewById(R.id.rlBottom).getVisibility());
        w.openHttpShare("2", "T", URL, "", "", "", "", "black", "false", "blue");
        assertBar(started(CappDetailTopBarActivity.class), R.id.rl, R.color.capp_top_tool_bar_blue);
        // The seven-argument overload, with newsId "3" and this title, also opens the camera
        // detail screen.
        w.openHttpShare("3", "拍照", URL, "", "", "", "");
        started(CappDetailCameraActivity.class);
    }

    @Test
    public void detailScreensLoadLinksInPlaceCallTextAndGoBackThroughHistoryThenClose() throws Exception {
        SinoWindow w = js(web(open(ServicebidActivity.class)), "sinoWindow");
        for (String newsId : new String[]{"3", "2"}) { // CappDetailActivity, CappDetailTopBarActivity
            // Permission is denied again on each pass, because the previous pass granted
            // CALL_PHONE further down.
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
            w.openHttpShare(newsId, "T", URL, "", "", "", "", "", "false", "");
            Intent intent = next();
            Activity detail = start(intent);
            WebView web = web(detail);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A link on the same site returns true and is loaded in place in the same WebView.
            assertTrue(client.shouldOverrideUrlLoading(web, URL2));
            assertEquals(URL2, last(web));
            client.shouldOverrideUrlLoading(web, "https://other.example/x"); // 带 js 接口的 CappDetailActivity 把外站交给浏览器
            // For newsId "3" the next started intent carries the external URL; for "2" the URL is
            // simply the last one loaded in the WebView.
            assertEquals("https://other.example/x", newsId.equals("3") ? next().getDataString() : last(web));
            client.shouldOverrideUrlLoading(web, "sms:10086");
            // An sms: link is rewritten into an smsto: intent for the messaging app.
            assertEquals("smsto:10086", next().getDataString());
            client.shouldOverrideUrlLoading(web, "tel:10086");
            // Without CALL_PHONE, a tel: link starts only the system permission request and no
            // dialing intent.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            client.shouldOverrideUrlLoading(web, "tel:10086");
            Intent call = next();
            // Once the permission is granted, the same link opens the dialer with the original tel
            // URI.
            assertEquals(Intent.ACTION_DIAL + " tel:10086", call.getAction() + " " + call.getDataString());

            // Two history entries together with onPageFinished make the WebView able to go back,
            // and that is what makes the close text visible.
            shadowOf(web).pushEntryToHistory(URL);
            shadowOf(web).pushEntryToHistory(URL2);
            client.onPageFinished(web, URL2); // WebView 载完第二页
            assertEquals(View.VISIBLE, detail.findViewById(R.id.txtWebClose).getVisibility());
            detail.findViewById(R.id.imgBackBottom).performClick();
            // The first back press is used up by one step back in history, so the screen stays
            // open.
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(detail.isFinishing());
            detail.findViewById(R.id.imgBackBottom).performClick();
            // The second press finishes the screen, because the shadow's history index has already
            // moved back past the earlier entry.
            assertTrue(detail.isFinishing());
            // A fresh screen started from the same intent has no history, and its close text
            // finishes it straight away.
            Activity again = start(intent);
            again.findViewById(R.id.txtWebClose).performClick();
            assertTrue(again.isFinishing());
        }
    }

    @Test
    @Config(shadows = DrawnWebView.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cutPicSavesTheTestPageAsJpeg() throws Exception {
        open(testActivity.class);
        assertTrue(page(testActivity.webview).contains("onclick=\"sinoWindow.cutPic()\""));
        Thread bridge = new Thread(((SinoWindow) js(testActivity.webview, "sinoWindow"))::cutPic); // 页面经桥线程调用
        bridge.start();
        bridge.join();
        // The save and the toast are posted to the main looper, so they happen only once it is
        // idled.
        idle();
        byte[] jpeg = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "page.jpg").toPath());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o);
        // Reading only the bounds is enough to check the format and a width of 120, which comes
        // from the picture that DrawnWebView returns.
        assertEquals("image/jpeg 120", o.outMimeType + " " + o.outWidth);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesUnderTheFolderAndOpensTheFileByType() throws Exception {
        // FileProvider 按授权缓存根目录，而每个测试的外部存储目录不同
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        MockWebServer server = new MockWebServer();
        // Only one 20000-byte response is queued; the request count checked at the end shows that
        // only one download actually went over the network.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        String base = "http://127.0.0.1:" + server.getPort() + "/files/";
        SinoDownLoad dl = js(web(open(ServicebidActivity.class)), "sinoDownLoad");
        // Across the four download calls the server sees exactly one request, the percent-encoded
        // pdf URL checked below, so these first two calls fetch nothing.
        dl.download("report", base + "report");
        dl.download("../report", base + "年度 报告.v2.pdf");
        dl.download("report", base + "年度 报告.v2.pdf");
        Intent open = null;
        // The transfer is a real HTTP round trip off the main thread, so the loop advances the
        // main clock 100 ms at a time until a start intent appears or 10 seconds have passed.
        for (long end = System.currentTimeMillis() + 10000; open == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            open = shadowOf(app).getNextStartedActivity();
        }
        // Both the Chinese characters and the space in the last path segment are sent
        // percent-encoded as UTF-8.
        assertEquals("/files/%E5%B9%B4%E5%BA%A6%20%E6%8A%A5%E5%91%8A.v2.pdf", server.takeRequest().getPath());
        // The saved name is the first argument plus the extension taken from the URL's last
        // segment, so report plus .pdf from the .v2.pdf name gives report.pdf.
        File file = new File(Environment.getExternalStorageDirectory(), "CNOPCFIlE/report.pdf");
        assertEquals(20000, file.length());
        // The MIME type comes from the mapping added to MimeTypeMap above, and the data is a
        // content URI under the app's file-provider authority.
        assertEquals(Intent.ACTION_VIEW + " application/pdf " + FileProvider.getUriForFile(app, "cn.com.allevel.wmh.cnpc.fileprovider", file), open.getAction() + " " + open.getType() + " " + open.getData());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // After the transfer the progress dialog shows 100 percent and has been dismissed.
        assertEquals("已下载100%，请稍后。。。", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.isShowing());

        dl.download("report", base + "年度 报告.v2.pdf"); // 已下载过：直接打开
        assertEquals(open.getData(), shadowOf(app).getNextStartedActivity().getData());
        // Still one request, so the repeated call opened the existing file without downloading it
        // again.
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void videoOpensTheFullScreenPlayerWithTheFileNameEncoded() throws Exception {
        Activity screen = open(ServicezxxxlistActivity.class);
        ((SinoVideo) js(web(screen), "sinoVideo")).open("https://portal.example/video/安全 培训.mp4");
        idle();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The full-screen player is added as the last child of the activity's content view, which
        // is why the last child is taken.
        JZVideoPlayerStandard player = (JZVideoPlayerStandard) content.getChildAt(content.getChildCount() - 1);
        // The Chinese characters and the space in the file name are percent-encoded, while the
        // scheme, host and path separators are kept as they are.
        assertEquals("https://portal.example/video/%E5%AE%89%E5%85%A8%20%E5%9F%B9%E8%AE%AD.mp4", player.getCurrentUrl());
        assertEquals(JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        // The title is the last path segment decoded, without its extension.
        assertEquals("安全 培训", player.titleTextView.getText().toString());
        ((SinoVideo) js(web(screen), "sinoVideo")).open("https://portal.example/live/stream"); // 末段没有扩展名
        idle();
        player = (JZVideoPlayerStandard) content.getChildAt(content.getChildCount() - 1);
        // With no extension in the last segment, the URL is passed on unchanged.
        assertEquals("https://portal.example/live/stream", player.getCurrentUrl());
    }

    @Test
    public void scannedCodeComesBackToTheAgendaPageEscapedAndCancelSendsNothing() throws Exception {
        Activity agenda = open(ServicehyfwagendaActivity.class);
        ((SinoScanner) js(ServicehyfwagendaActivity.webview, "sinoScanner")).open();
        // The bridge starts the capture screen for a result, so the agenda screen is the one that
        // later receives it.
        Intent scan = shadowOf(agenda).getNextStartedActivityForResult().intent;
        CaptureActivity capture = (CaptureActivity) start(scan);
        // The preview size set here has to match the 320x240 frame built below, or the frame is
        // decoded with the wrong dimensions.
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(320, 240);
        camera.setParameters(p);
        // The text holds an apostrophe, a backslash and a newline, so the escaping before it is
        // handed back to the page is exercised.
        BitMatrix qr = new QRCodeWriter().encode("it's C:\\a\nb", BarcodeFormat.QR_CODE, 200, 200);
        // 320*240*3/2 is 115200 bytes; the chroma bytes after the first 76800 are left at zero.
        byte[] frame = new byte[320 * 240 * 3 / 2]; // NV21：前 320x240 字节是亮度
        for (int i = 0; i < 320 * 240; i++) {
            // The QR code is placed at offset (60, 20). For example, i = 20*320+60 = 6460 gives x
            // = 0 and y = 0, the top-left module; dark modules become 0 and everything else 255.
            int x = i % 320 - 60, y = i / 320 - 20;
            frame[i] = (byte) (x >= 0 && x < 200 && y >= 0 && y < 200 && qr.get(x, y) ? 0 : 255);
        }
        capture.onPreviewFrame(frame, camera);
        // Decoding may finish off the main thread, so the loop idles up to 100 times, 30 ms apart,
        // until the capture screen finishes.
        for (int i = 0; i < 100 && !capture.isFinishing(); i++, Thread.sleep(30)) idle();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        String loaded = last(ServicehyfwagendaActivity.webview);
        // A cancelled result must not load anything into the page.
        shadowOf(agenda).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals(loaded, last(ServicehyfwagendaActivity.webview));
        shadowOf(agenda).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // In the JavaScript string literal, the apostrophe becomes \', the backslash becomes \\
        // and the newline becomes \n.
        assertEquals("javascript:sinoScanner.cbOpen(1,1,'it\\'s C:\\\\a\\nb');", last(ServicehyfwagendaActivity.webview));
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void scanWithoutCameraShowsTheToast() throws Exception {
        open(ServicehyfwagendaActivity.class);
        ((SinoScanner) js(ServicehyfwagendaActivity.webview, "sinoScanner")).open();
        assertNull(next());
        assertEquals("请打开此应用的摄像头权限！", ShadowToast.getTextOfLatestToast());
    }

    /** 摄像头打不开（无权限或被占用） */
    @Implements(Camera.class)
    public static class NoCamera {
        @Implementation
        protected static Camera open() {
            // Mimics Camera.open failing; the bridge must show a toast and start no scanner.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** Robolectric 的 WebView 不绘制页面：capturePicture 给一张 120x80 的画 */
    @Implements(WebView.class)
    public static class DrawnWebView extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // A 120x80 blue picture gives cutPic something of a known size to save.
            picture.beginRecording(120, 80).drawColor(Color.BLUE);
            picture.endRecording();
            return picture;
        }
    }

    private void assertBar(Activity a, int bar, int colour) {
        assertEquals(View.VISIBLE, a.findViewById(bar).getVisibility());
        // The bar's background has to be a ColorDrawable, otherwise the cast fails; its colour is
        // compared with the resource value.
        assertEquals(app.getResources().getColor(colour), ((ColorDrawable) a.findViewById(bar).getBackground()).getColor());
    }

    private Activity started(Class<?> screen) throws Exception {
        Intent next = next();
        // Fails early if the last bridge call started a different screen than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity a = start(next);
        // Every detail screen opened by these tests must load the URL passed to openHttpShare.
        assertEquals(URL, last(web(a)));
        return a;
    }

    private Activity open(Class<?> screen) throws Exception {
        return start(new Intent(app, screen));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // setup runs the whole create, start and resume sequence, so the screen's WebView has
        // already loaded its first page when it is returned.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** 页面已载入且在 assets 中：返回页面文本 */
    private String page(WebView web) throws Exception {
        String url = last(web);
        // Only pages loaded from assets count as bundled; the message shows the URL that was
        // actually loaded.
        assertTrue(url, url.startsWith("file:///android_asset/"));
        return new Buffer().readFrom(app.getAssets().open(url.substring(22))).readUtf8();
    }

    private static WebView web(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        WebView found = v instanceof WebView ? (WebView) v : null;
        // Depth-first search in child order; it stops at the first WebView found, so on a screen
        // with several WebViews the first one in view order is returned.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            found = find(((ViewGroup) v).getChildAt(i));
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T> T js(WebView web, String name) {
        // Returns the object registered under that window name, or null when nothing is registered
        // there, which the link walk asserts against.
        return (T) shadowOf(web).getJavascriptInterface(name);
    }

    private static String last(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    private Intent next() {
        // Idling first runs any startActivity calls that were posted to the main looper.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
