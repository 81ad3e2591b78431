/*
 * Starts the app from its launcher screen and follows it from screen to screen, printing each one
 * and saving it as a picture. The portal server is started and routed first, then a loop builds
 * the activity named by each start intent. After each screen is built, the loop waits for the next
 * intent the app starts, answers permission requests on that screen before moving on, and records
 * the screen. On the guide screen, when nothing else has been started, it jumps to the last page
 * and clicks the entry button to move on. The walk ends when a screen starts nothing within the
 * wait.
 */
package com.allevel.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.GuideActivity;
import com.allevel.portal.activities.ShowActivity;
import com.allevel.portal.stub.PortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * 启动示例（不是测试）：门户替身起来后，像 Android 一样从 ShowActivity 启动应用，让时钟走、等网络回来，
 * 启动应用要求的每个界面，允许权限申请，在引导页点“进入”；打印每个界面并截图到 target/screens/。
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Increases with each picture, so the file names in target/screens sort in the order the
     * screens were shown.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        MockWebServer server = PortalServer.start();
        // The routes have to be set up before the launcher screen is built, because that screen's
        // network calls go to this server.
        PortalServer.route(server, RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ShowActivity.class);
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = await(3000);
            // A permission request arrives as a start intent; it is answered on the screen that
            // asked, and the loop keeps waiting on that same screen.
            while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                allowPermissions(activity);
                intent = await(3000);
            }
            screen(activity);
            if (intent == null && activity instanceof GuideActivity) {
                // 用户滑到最后一页，点“进入”
                ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_container);
                // Jumps straight to the last page without animation, since the entry button is
                // clicked on that page.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                // A short wait that lets the pager settle before the picture is taken; the intent
                // it returns is ignored.
                await(300);
                screen(activity);
                activity.findViewById(R.id.btn_entry).performClick();
                intent = await(3000);
            }
        }
        // Reached only after a screen starts nothing within the wait.
        server.shutdown();
    }

    /** 让主线程时钟走，并等真实的 OkHttp 请求回来，直到应用启动下一个界面或超时 */
    private static Intent await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next = null;
        // Advancing the looper 100 ms at a time fires delayed posts such as a splash timer, and
        // the real sleep gives OkHttp's own threads time to answer.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** 系统的权限对话框：用户允许应用申请的全部权限 */
    private static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = request.requestedPermissions;
        // The grant has to be on the shadow before the callback, so that permission checks made
        // inside onRequestPermissionsResult already see it.
        shadowOf(activity).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("  permissions allowed: " + Arrays.toString(permissions));
        // Reports every requested permission as granted, using the request code the activity
        // itself chose.
        activity.onRequestPermissionsResult(request.requestCode, permissions, results);
    }

    /** 打印界面（类名与可见文字）并写 PNG */
    private void screen(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts);
        // The picture uses the decor view's laid-out size, which comes from the
        // w360dp-h640dp-xhdpi qualifiers on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing when the folder already exists, so repeated runs overwrite pictures
        // that have the same number and name.
        dir.mkdirs();
        File file = new File(dir, (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private static void collect(View view, List<String> texts) {
        // Stops at views that are hidden or entirely off screen, and so skips their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty text is collected, in depth-first view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
