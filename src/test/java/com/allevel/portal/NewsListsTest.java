/*
 * Opens HomeActivity with categories seeded in showLists and checks the news pages it builds. Data
 * comes from a MockWebServer that PortalServer routes the app to, or from custom servers built by
 * answering. Replies arrive on network threads, so await and settle alternate between advancing
 * the main looper and short real sleeps until a condition holds. fragment finds each page by its
 * left edge in the ViewPager, and list, count and type read that page's RecyclerView adapter.
 * pullUp and pullDown scroll to one end and then drag the refresh layout with real MotionEvents.
 * asked drains the default server's recorded requests to show which pages were fetched, in order.
 */
package com.allevel.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.AppdetailActivity;
import com.allevel.portal.activities.HomeActivity;
import com.allevel.portal.activities.NewsdetailActivity;
import com.allevel.portal.activities.ServiceproductdetailActivity;
import com.allevel.portal.activities.ZaixiantoupiaoActivity;
import com.allevel.portal.adapter.Holders.HolderClickListener;
import com.allevel.portal.adapter.WxNewsMoreListAdapter;
import com.allevel.portal.beans.News;
import com.allevel.portal.stub.PortalServer;
import com.allevel.portal.util.SpManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 首页新闻列表：主界面按 "showLists" 建出的 FragmentNews 向门户替身取数据；下拉、上拉是 PullRefreshLayout 上真实的触摸拖动。
 * 替身中“要闻”（27）有 1 条广告和 51 条新闻，每页 50 条，所以有两页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsListsTest {

    /**
     * Default server. Tests may route the app elsewhere and back with PortalServer.route, but
     * asked always reads this server's log.
     */
    private MockWebServer server;
    private Application app;
    /**
     * Home screen created by the latest open; each open builds a new one without destroying the
     * previous one.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = PortalServer.start();
        PortalServer.route(server, app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void plainListPagesRefreshesAndEnds() throws Exception {
        open(27);
        // 51 rows: one advert row plus the first 50 news rows.
        await(() -> count(0) == 51);
        assertTrue(texts(holder(list(0), 0).itemView).contains("员工健康体检开始预约"));
        pullUp();
        // The second page adds the one remaining news item, giving 52.
        await(() -> count(0) == 52);
        assertEquals("要闻简讯第51期", title(list(0), 51));
        pullUp();
        // The empty third page adds an end row of view type 12 and hides the footer.
        await(() -> count(0) == 53);
        assertEquals(12, type(52));
        assertEquals(View.GONE, footer().getVisibility());
        pullDown();
        // Pull-down reloads page 1, which drops the list back to 51 rows and restores the footer;
        // the requested pages are therefore 1, 2, 3, then 1.
        await(() -> count(0) == 51);
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertEquals("[1, 2, 3, 1]", asked("GetNewsListByCid", "pageIndex").toString());
    }

    @Test
    public void repeatedPageIsAddedOnce() throws Exception {
        open(27);
        await(() -> count(0) == 51);
        pullUp();
        drag(-200); // 第一次的回答还没到就又拉了一次
        // 广告加 51 条新闻（第二次回答后列表又下移 100px，到底时底部控件会自己取空的第 3 页，加上结尾行）
        await(() -> count(0) == 53);
        // Extra settling confirms that no more rows arrive after the end row.
        for (int i = 0; i < 10; i++) {
            settle();
        }
        assertEquals(53, count(0));
        assertEquals(12, type(52));
        // Page 2 is requested twice but its rows are added only once.
        assertEquals("[1, 2, 2, 3]", asked("GetNewsListByCid", "pageIndex").toString());
    }

    @Test
    public void errorsShowToastsAndAskTheFailedPageAgain() throws Exception {
        open(27);
        await(() -> count(0) == 51);
        // Answers one unsuccessful body; it is routed in just for the next pull-up.
        MockWebServer bad = new MockWebServer();
        bad.enqueue(new MockResponse().setBody("{\"success\":false}"));
        PortalServer.route(bad, app);
        pullUp();
        await(() -> ShadowToast.showedToast("新闻内容数据异常"));
        // Back on the default server, the next pull-up asks for page 2 again, and only that
        // request appears in server's log next to page 1.
        PortalServer.route(server, app);
        pullUp();
        await(() -> count(0) == 52);
        assertEquals(0, type(51)); // 第 51 条新闻，不是结尾行
        assertEquals("[1, 2]", asked("GetNewsListByCid", "pageIndex").toString());
        // With bad shut down, requests to it fail at the network level, which gives the
        // network-failure toast instead of the data one.
        bad.shutdown();
        PortalServer.route(bad, app);
        pullDown();
        await(() -> ShadowToast.showedToast("新闻内容网络请求失败"));
        // The failed refresh leaves all 52 rows in place.
        assertEquals(52, count(0));
        PortalServer.route(server, app);
        pullDown(); // 失败后头部已收回，还能再下拉刷新
        await(() -> count(0) == 51);
    }

    @Test
    public void recommendListShowsBannerAndRowsByShowType() throws Exception {
        open(26);
        // Eight rows: the banner plus seven recommended rows.
        await(() -> count(0) == 8);
        View banner = holder(list(0), 0).itemView;
        assertTrue(texts(banner).contains("安全生产月活动启动"));
        assertEquals(2, ((ViewPager) banner.findViewById(R.id.vp_banner)).getAdapter().getCount());
        // Expected view type at each position, with the banner first.
        assertEquals("[11, 1, 0, 3, 0, 0, 1, 0]", types());
        assertEquals("集团召开年度工作会议", title(list(0), 1));
        pullUp();
        await(() -> count(0) == 9);
        assertEquals(12, type(8));
        assertEquals(View.GONE, footer().getVisibility());
        // The recommend list pages with pageIndex, like the plain list.
        assertEquals("[1, 2]", asked("GetMobileRecommendList", "pageIndex").toString());
    }

    @Test
    public void weChatListShowsCardsPagesAndEnds() throws Exception {
        open(30);
        await(() -> count(0) == 3);
        assertEquals("[1, 2, 1]", types()); // 单篇、多篇、单篇
        // Row 1 is a multi-article card that holds its own RecyclerView of articles.
        RecyclerView nested = (RecyclerView) holder(list(0), 1).itemView.findViewById(R.id.rcy_wx_news_list);
        assertTrue(nested.getAdapter() instanceof WxNewsMoreListAdapter);
        assertEquals("[走进新一代炼化装置, 一线职工的一天]", texts(nested).toString());
        holder(nested, 0).itemView.performClick();
        // Clicking a nested article opens the detail screen with that article's own WeiXinId.
        assertEquals("8002", started(NewsdetailActivity.class).getStringExtra("WeiXinId"));
        holder(list(0), 0).itemView.performClick(); // 单篇行打开的是那篇文章
        assertEquals("8001", started(NewsdetailActivity.class).getStringExtra("WeiXinId"));
        pullUp();
        await(() -> count(0) == 4);
        assertEquals(12, type(3));
        // The WeChat list pages with a page parameter rather than pageIndex.
        assertEquals("[1, 2]", asked("WeiXin_GroupMessageListPhone", "page").toString());
    }

    @Test
    public void subscriptionNeedsTheStoredToken() throws Exception {
        open(33);
        // With no token in loginInfo, the subscription page shows tv_login_first instead of the
        // list.
        View prompt = fragment(0).getView().findViewById(R.id.tv_login_first);
        await(() -> prompt.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(0).getVisibility());
        pullDown(); // 未登录时下拉：回答后头部收回
        // The header's first child is the pull-state label, which returns to its idle text once
        // the refresh ends.
        TextView header = (TextView) ((ViewGroup) fragment(0).getView().findViewById(R.id.header)).getChildAt(0);
        await(() -> header.getText().toString().equals("下拉刷新"));
        SpManager.getInstance(app).putString("loginInfo", "{\"token\":\"demo-token\"}"); // 登录后下拉
        pullDown();
        await(() -> count(0) == 3);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, list(0).getVisibility());
    }

    @Test
    public void tappingRowsOpensTheirScreens() throws Exception {
        SpManager.getInstance(app).putString("clickedNewsId", "27012,"); // 含 "2701" 却不是它
        open(27, 26);
        await(() -> count(0) == 51 && count(1) == 8);
        // Row 1 (2701) starts in the unread colour because the stored list holds 27012, not 2701.
        assertEquals(app.getResources().getColor(R.color.black), ((TextView) holder(list(0), 1).itemView.findViewById(R.id.tv_news_title)).getCurrentTextColor());
        for (int position : new int[]{1, 2}) { // 单图行、无图行
            View row = holder(list(0), position).itemView;
            row.performClick();
            assertEquals("270" + position, started(NewsdetailActivity.class).getStringExtra("cnpcNewsID"));
            // Each click appends the id and a comma to clickedNewsId and switches the title to the
            // read colour.
            assertTrue(SpManager.getInstance(app).getString("clickedNewsId", "").endsWith("270" + position + ","));
            int color = ((TextView) row.findViewById(R.id.tv_news_title)).getCurrentTextColor();
            assertEquals(app.getResources().getColor(R.color.news_item_pressed), color);
        }
        // list(1) is the recommend page for category 26, the second tab.
        holder(list(1), 1).itemView.performClick();
        assertEquals("2701", started(NewsdetailActivity.class).getStringExtra("cnpcNewsID"));
        holder(list(1), 4).itemView.performClick();
        // Positions 4 to 7 open the product, vote, WeChat and app screens; the product, vote and
        // app ids are also saved under their own keys.
        started(ServiceproductdetailActivity.class);
        holder(list(1), 5).itemView.performClick();
        started(ZaixiantoupiaoActivity.class);
        holder(list(1), 6).itemView.performClick();
        assertEquals("7001", started(NewsdetailActivity.class).getStringExtra("WeiXinId"));
        holder(list(1), 7).itemView.performClick();
        started(AppdetailActivity.class);
        SpManager sp = SpManager.getInstance(app);
        // The three saved ids concatenated: product 501, vote 401, app 301.
        assertEquals("501401301", sp.getString("productID", "") + sp.getString("onlineTPID", "") + sp.getString("appID", ""));
        assertTrue(sp.getString("clickedNewsId", "").endsWith("501,401,7001,301,"));
        list(1).getAdapter().notifyDataSetChanged(); // 重新绑定后，点过的推荐行仍是已读色
        for (int position = 4; position <= 7; position++) {
            View row = holder(list(1), position).itemView;
            int color = ((TextView) row.findViewById(R.id.tv_news_title)).getCurrentTextColor();
            assertEquals(app.getResources().getColor(R.color.news_item_pressed), color);
        }
        String clicked = sp.getString("clickedNewsId", "");
        // Constructing the listener alone starts the detail screen, so a News with no id must
        // start it with an empty cnpcNewsID and leave clickedNewsId unchanged.
        new HolderClickListener(new News(), home.get()); // 没有 id 的新闻
        assertEquals("", started(NewsdetailActivity.class).getStringExtra("cnpcNewsID"));
        assertEquals(clicked, sp.getString("clickedNewsId", ""));
    }

    @Test
    public void rowsWithoutTitlesOrAdvertsShowAndUnreadablePagesAreLeftOut() throws Exception {
        // Scripted replies with titleless rows for each kind of list, then two subscription
        // replies used in order; in the second, xinwen is not a list.
        MockWebServer odd = answering(
                "GetMobileRecommendList", "{\"success\":\"true\",\"data\":[{\"RecommendId\":1,\"NewsId\":\"1\",\"ShowType\":0,\"Type\":0}]}",
                "WeiXin_GroupMessageListPhone", "{\"success\":true,\"code\":0,\"rows\":[{\"Id\":1,\"MesType\":1,\"ListMessageInternal\":[{\"Id\":2}]}]}",
                "GetNewsListByCid", "{\"success\":\"true\",\"data\":{\"guanggao\":[],\"xinwen\":[{\"NewsId\":\"3\"}]}}",
                "GetNewsListByUserId", "{\"success\":true,\"data\":{\"guanggao\":[],\"xinwen\":[{\"NewsId\":\"4\",\"Title\":\"订阅一\"}]}}",
                "GetNewsListByUserId", "{\"success\":true,\"data\":{\"xinwen\":\"-\"}}");
        PortalServer.route(odd, app);
        for (int cid : new int[]{26, 30, 27}) { // 推荐、微信、普通栏目：没有标题的行显示空标题
            open(cid);
            await(() -> count(0) > 0);
            // Checks the last row, which carries the titleless item.
            assertEquals("", title(list(0), count(0) - 1));
        }
        SpManager.getInstance(app).putString("loginInfo", "{\"token\":\"demo-token\"}");
        open(33); // 订阅：空广告数组照样显示新闻
        await(() -> count(0) == 1);
        assertEquals("订阅一", title(list(0), 0));
        pullDown(); // 新闻解析不出：不崩溃，仍是已登录的列表
        // Uses a fixed amount of settling instead of await, since nothing visible is expected to
        // change.
        for (int i = 0; i < 10; i++) {
            settle();
        }
        assertEquals(View.VISIBLE, list(0).getVisibility());
        odd.shutdown();
    }

    /** 按路径的最后一段作答的替身：同名的回答依次用完后重复最后一个，其余请求 404 */
    private static MockWebServer answering(String... nameAndBody) {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            // Indices of pairs already answered. The list is shared across requests, which is why
            // dispatch is synchronized.
            private final List<Integer> used = new ArrayList<>();

            @Override
            public synchronized MockResponse dispatch(RecordedRequest request) {
                // Only the last path segment picks the reply, so query strings and earlier
                // segments are ignored.
                String name = request.getRequestUrl().pathSegments().get(request.getRequestUrl().pathSize() - 1);
                int last = -1;
                // Remembers the latest pair with the name and stops at the first unused one. With
                // the user-list pairs at indices 6 and 8, the first request takes 6, the second
                // takes 8, and every later one repeats 8.
                for (int i = 0; i < nameAndBody.length; i += 2) {
                    if (nameAndBody[i].equals(name)) {
                        last = i;
                        if (!used.contains(i)) {
                            break;
                        }
                    }
                }
                if (last < 0) {
                    return new MockResponse().setResponseCode(404);
                }
                used.add(last);
                return new MockResponse().setBody(nameAndBody[last + 1]);
            }
        });
        return server;
    }

    /** 存下栏目顺序并像应用那样打开主界面（新闻页是它的第一个标签） */
    private void open(int... cids) {
        store(cids);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private void store(int... cids) {
        List<String> tags = new ArrayList<>();
        for (int cid : cids) {
            // JSON is built by hand; List.toString wraps the objects in brackets and separates
            // them with commas, which forms a JSON array.
            tags.add("{\"NewsCategoryId\":" + cid + ",\"CategoryName\":\"栏目" + cid + "\"}");
        }
        SpManager.getInstance(app).putString("showLists", tags.toString());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so a view's own text comes before its children's.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** 新闻页 ViewPager 里从左数第 i 个 FragmentNews */
    private Fragment fragment(int i) {
        // The pages live in the news fragment's child manager; null or not-added entries are
        // skipped.
        Fragment news = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        List<Fragment> pages = new ArrayList<>();
        for (Fragment page : news.getChildFragmentManager().getFragments()) {
            if (page != null && page.isAdded()) {
                pages.add(page);
            }
        }
        // Sorting by left edge makes index 0 the leftmost page, whatever order the manager lists
        // them in.
        pages.sort(Comparator.comparingInt(page -> page.getView().getLeft()));
        return pages.get(i);
    }

    private RecyclerView list(int i) {
        return (RecyclerView) fragment(i).getView().findViewById(R.id.news_recycler_view);
    }

    private View footer() {
        return fragment(0).getView().findViewById(R.id.footer);
    }

    private int count(int i) {
        return list(i).getAdapter().getItemCount();
    }

    private int type(int position) {
        return list(0).getAdapter().getItemViewType(position);
    }

    private String types() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < count(0); i++) {
            types.add(type(i));
        }
        return types.toString();
    }

    private RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // Scrolls and then idles so the target row is laid out and has a holder to return.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    private String title(RecyclerView rv, int position) {
        return ((TextView) holder(rv, position).itemView.findViewById(R.id.tv_news_title)).getText().toString();
    }

    private void pullUp() {
        // Brings the last row into view so the upward drag asks for more.
        holder(list(0), count(0) - 1);
        drag(-200);
    }

    private void pullDown() {
        holder(list(0), 0);
        drag(200);
    }

    /** 手指在第一个列表上拖动 dp（正为下拉）：按下、十步移动、抬起 */
    private void drag(int dp) {
        // Touches go to the list's parent, the refresh layout, so that it sees the whole gesture.
        View layout = (View) list(0).getParent();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // dp is scaled by screen density (2 at xhdpi), so 200 dp becomes 400 px.
        float dy = dp * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart split the distance evenly; up lands at the full offset at t + 176.
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private Intent started(Class<?> screen) {
        // Pops the next started intent, so each call checks one launch in the order the launches
        // happened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 替身收到的某个请求的某个参数，按先后 */
    private List<String> asked(String name, String param) throws InterruptedException {
        List<String> values = new ArrayList<>();
        // takeRequest returns null after 100 ms with nothing queued, which ends the loop; taken
        // requests are consumed, so a later call sees only newer ones.
        for (RecordedRequest r; (r = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().contains(name)) {
                values.add(r.getRequestUrl().queryParameter(param));
            }
        }
        return values;
    }

    /** 让主线程时钟走并等真实的网络请求回来，直到条件成立（最多 5 秒） */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Uses a wall-clock deadline because replies come over real sockets.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        // Runs 100 ms of looper tasks, then sleeps 50 ms of real time so network threads can
        // deliver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
