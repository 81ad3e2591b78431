/*
 * Drives NewsCategoryActivity under Robolectric with real touch events and checks how categories
 * move between the shown grid (tag_top_view) and the hidden grid (tag_bottom_view), and what ends
 * up stored under showLists and hiddenLists in SpManager. setUp seeds both keys before each test,
 * and open builds the activity from them. tap and drag turn grid cells into MotionEvents that are
 * dispatched through the activity. They then advance the main looper clock so click and long-press
 * handling runs. ids reads each grid's order back and also checks that every cell's text matches
 * its adapter item.
 */
package com.allevel.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.HomeActivity;
import com.allevel.portal.activities.NewsCategoryActivity;
import com.allevel.portal.beans.TagInfo;
import com.allevel.portal.stub.PortalServer;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;

/**
 * 栏目编辑 NewsCategoryActivity：点隐藏栏目加到显示末尾；编辑模式下删除与长按拖动排序；返回时保存两个列表。
 * 触摸都是真实的 MotionEvent，经 activity 分发到网格；长按靠主线程时钟走过长按超时。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsCategoryEditTest {

    /**
     * Application whose preferences SpManager reads and writes, so lists stored in one step of a
     * test are what the next opened screen loads.
     */
    private Application app;
    /**
     * Editor most recently built by open; grid, deleteMark and touch all read from it, so calling
     * open again retargets every helper.
     */
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store(tags(26, 27, 28, 30, 33, 29, 31, 32), tags(34, 35, 36)); // 启动页存下的栏目：前 8 个显示，其余隐藏
    }

    @Test
    public void tappingHiddenCategoryMovesItToEndOfShown() {
        open();
        // Hidden child 1 is category 35, so the shown grid becomes the eight seeded ids with 35
        // appended, and the hidden grid keeps 34 and 36 in their order.
        tap(grid(R.id.tag_bottom_view).getChildAt(1));
        assertEquals(Arrays.asList(26, 27, 28, 30, 33, 29, 31, 32, 35), ids(R.id.tag_top_view));
        assertEquals(Arrays.asList(34, 36), ids(R.id.tag_bottom_view));
    }

    @Test
    public void editModeDeletesAndDragsThenDoneLeavesIt() {
        open();
        TextView done = (TextView) activity.findViewById(R.id.tv_done);
        done.performClick();
        // idle(0) runs only tasks already due, so the edit-mode switch finishes posting its UI
        // changes before the label is checked.
        idle(0);
        assertEquals("完成", done.getText().toString());
        // Deleting shown position 2 (category 28) removes it there and appends it to the end of
        // the hidden grid.
        tap(deleteMark(2));
        assertEquals(Arrays.asList(26, 27, 30, 33, 29, 31, 32), ids(R.id.tag_top_view));
        assertEquals(Arrays.asList(34, 35, 36, 28), ids(R.id.tag_bottom_view));
        // Dragging position 0 (26) across positions 1 and 2 onto 3 places 26 at index 3 and shifts
        // 27, 30 and 33 forward by one.
        drag(0, 3);
        assertEquals(Arrays.asList(27, 30, 33, 26, 29, 31, 32), ids(R.id.tag_top_view));

        done.performClick();
        idle(0);
        assertEquals("排序/删除", done.getText().toString());
        assertEquals(View.GONE, deleteMark(0).getVisibility());
        drag(0, 3); // 不在编辑模式：长按拖动不排序
        assertEquals(Arrays.asList(27, 30, 33, 26, 29, 31, 32), ids(R.id.tag_top_view));
    }

    @Test
    public void backArrowAndSystemBackSaveBothListsAndHomeTabFollows() throws Exception {
        // A routed mock server lets HomeActivity load, so the editor can be opened from its button
        // and the saved order checked on its news tabs afterwards.
        MockWebServer server = PortalServer.start();
        PortalServer.route(server, app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Advances the main looper 500 ms so startup work posted by the home screen runs before
        // its button is clicked.
        idle(500);
        home.get().findViewById(R.id.tv_news_category).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // Home is paused and stopped rather than destroyed, so it can be restarted later and made
        // to read the saved lists.
        home.pause().stop();

        open(intent);
        // Hidden child 0 is 34; after it is appended, the back arrow must finish the editor and
        // persist both lists.
        tap(grid(R.id.tag_bottom_view).getChildAt(0));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(26, 27, 28, 30, 33, 29, 31, 32, 34), stored("showLists"));
        assertEquals(Arrays.asList(35, 36), stored("hiddenLists"));

        open(intent);
        activity.findViewById(R.id.tv_done).performClick();
        idle(0);
        // The second open reads the lists saved above, so 34 sits at position 8; dragging it to 0
        // steps through every cell and puts it first.
        drag(8, 0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(34, 26, 27, 28, 30, 33, 29, 31, 32), stored("showLists"));
        assertEquals(Arrays.asList(35, 36), stored("hiddenLists"));

        // Restarting home is expected to rebuild its tabs from the stored order, so the first two
        // tabs should be 34 then 26.
        home.restart().resume();
        idle(500);
        ViewGroup tabs = (ViewGroup) home.get().findViewById(R.id.ll_news_tabs);
        home.pause().stop().destroy(); // 主界面关闭，静态标记 isHomeRunning 复原，不影响同一 JVM 里后面的测试
        server.shutdown();
        // Nine tabs: the eight seeded categories plus 34.
        assertEquals(9, tabs.getChildCount());
        assertEquals("栏目34", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("栏目26", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void opensWithoutHiddenListsAndDeletingFillsIt() {
        // Replaces setUp's lists with two shown categories so this test starts without a hidden
        // list.
        store(tags(26, 27), tags());
        SpManager.getInstance(app).remove("hiddenLists"); // 不多于 8 个栏目时启动页不存隐藏列表
        open();
        assertEquals(0, grid(R.id.tag_bottom_view).getCount());
        activity.findViewById(R.id.tv_done).performClick();
        idle(0);
        // Deleting position 1 (27) must produce a hidden list even though none was stored.
        tap(deleteMark(1));
        assertEquals(Arrays.asList(26), ids(R.id.tag_top_view));
        assertEquals(Arrays.asList(27), ids(R.id.tag_bottom_view));
    }

    private void open() {
        open(new Intent(app, NewsCategoryActivity.class));
    }

    private void open(Intent intent) {
        // setup() runs create, start and resume; idle(0) then drains tasks already due on the main
        // looper before the helpers read the grids.
        activity = Robolectric.buildActivity(NewsCategoryActivity.class, intent).setup().get();
        idle(0);
    }

    private void store(List<TagInfo> shown, List<TagInfo> hidden) {
        // Both lists are written as JSON by JsonUtils, the same format stored() parses back.
        SpManager.getInstance(app).putString("showLists", JsonUtils.objectToJson(shown));
        SpManager.getInstance(app).putString("hiddenLists", JsonUtils.objectToJson(hidden));
    }

    private static List<TagInfo> tags(int... ids) {
        List<TagInfo> tags = new ArrayList<>();
        for (int id : ids) {
            TagInfo tag = new TagInfo();
            tag.setNewsCategoryId(id);
            // Each name is derived from its id, so a wrong name in a cell points straight at the
            // misplaced category.
            tag.setCategoryName("栏目" + id);
            tags.add(tag);
        }
        return tags;
    }

    private List<Integer> stored(String key) {
        // A missing key is handed to jsonToList as an empty string.
        return idsOf(JsonUtils.jsonToList(SpManager.getInstance(app).getString(key, ""), new TypeToken<List<TagInfo>>() {
        }));
    }

    /** 网格里看得见的顺序（按显示的名字对回栏目） */
    private List<Integer> ids(int gridId) {
        GridView grid = grid(gridId);
        List<TagInfo> tags = new ArrayList<>();
        // Child i is paired with adapter position i, which holds while the grid shows from its
        // first item; a name and item that disagree fail the assertion.
        for (int i = 0; i < grid.getChildCount(); i++) {
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_tag_name)).getText().toString();
            tags.add((TagInfo) grid.getItemAtPosition(i));
            assertEquals(tags.get(i).getCategoryName(), name);
        }
        return idsOf(tags);
    }

    private static List<Integer> idsOf(List<TagInfo> tags) {
        List<Integer> ids = new ArrayList<>();
        for (TagInfo tag : tags) {
            ids.add(tag.getNewsCategoryId());
        }
        return ids;
    }

    private GridView grid(int id) {
        return (GridView) activity.findViewById(id);
    }

    private View deleteMark(int position) {
        // Each shown cell carries its own delete mark; tapping it in edit mode deletes that cell.
        return grid(R.id.tag_top_view).getChildAt(position).findViewById(R.id.tv_tag_delete);
    }

    private void tap(View view) {
        // Down and up share one downTime, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, view);
        // 50 ms between down and up stays below the long-press timeout, so the pair counts as a
        // tap; the trailing 500 ms lets posted click work run.
        idle(50);
        touch(down, MotionEvent.ACTION_UP, view);
        idle(500);
    }

    /** 显示网格里：按住 from 项过长按超时，逐项移过去，到 to 项上抬起 */
    private void drag(int from, int to) {
        GridView grid = grid(R.id.tag_top_view);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, grid.getChildAt(from));
        // Holding past the long-press timeout, plus 100 ms of margin, starts the drag before any
        // move arrives.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        // i is advanced before use, so the start cell is skipped: drag(0, 3) moves over 1, 2 and
        // 3, and drag(8, 0) moves over 7 down to 0.
        for (int i = from; i != to; ) {
            i += from < to ? 1 : -1;
            touch(down, MotionEvent.ACTION_MOVE, grid.getChildAt(i));
            idle(20);
        }
        touch(down, MotionEvent.ACTION_UP, grid.getChildAt(to));
        idle(500);
    }

    private void touch(long downTime, int action, View view) {
        int[] at = new int[2];
        // Window coordinates are used because the activity dispatches from its window root; each
        // event lands on the centre of the view.
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        activity.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis and runs the tasks that come due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
