/*
 * Shows one paged news list inside a fragment, and the numeric cid picks one of four loaders that
 * fetch JSON over HTTP with OkHttpUtils and feed a RecyclerView adapter. initListView attaches an
 * adapter and requests page 1. A pull on the header asks for page 1 again, and the footer's load
 * callback asks for newsPageIndex, which a loader advances only after a non-empty page. When page
 * 1 succeeds, each loader clears its lists; later pages are appended after a duplicate check, and
 * an empty page adds a placeholder row of type 12, sets isLoadDone and hides the footer. setCid
 * must run before onCreateView, because the view setup reads cid once.
 */
package com.allevel.portal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.adapter.NormalNewsRecyclerViewAdapter;
import com.allevel.portal.adapter.RecommendListRecyclerViewAdapter;
import com.allevel.portal.adapter.WxNewsRecyclerViewAdapter;
import com.allevel.portal.beans.BanderBean;
import com.allevel.portal.beans.News;
import com.allevel.portal.beans.NewsAdvisement;
import com.allevel.portal.beans.RecommendBean;
import com.allevel.portal.beans.WxNews;
import com.allevel.portal.beans.WxRowsBean;
import com.allevel.portal.util.CommonUtility;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.LogUtils;
import com.allevel.portal.util.SpManager;
import com.allevel.portal.widget.refresh.layout.BaseFooterView;
import com.allevel.portal.widget.refresh.layout.BaseHeaderView;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 这个碎片根据cid显示不同类型的新闻列表：
 * 1）普通的新闻列表：普通新闻列表和推荐新闻列表适配器不同，布局类型，轮播广告与否等都不同；
 * 2）微信文章类型下的新闻列表
 * 3) 订阅: 与普通列表相同 但是需要登录后的token
 *
 */

public class FragmentNews extends Fragment implements BaseHeaderView.OnRefreshListener,BaseFooterView.OnLoadListener {

    /**
     * One RecyclerView serves every cid, and only the adapter attached in initListView differs;
     * the loaders scroll it by 100 pixels after showing a later page.
     */
    private   RecyclerView recyclerView;            // 使用的listView为recyclerView
    /**
     * Used for both the default cid and CID_DINGYUE and built over normalNewsList and
     * advisementLists; the loaders change those same list objects and then call
     * notifyDataSetChanged instead of building a new adapter.
     */
    private NormalNewsRecyclerViewAdapter normalNewsAdapter; // 普通新闻列表界面对应的适配器
    private WxNewsRecyclerViewAdapter wxNewsRecyclerViewAdapter;       // 微信新闻列表界面对应的适配器
    /**
     * Adapter for CID_TUIJIAN, built over recommendBeanList for rows and banderBeanList for
     * banners, which a separate request fills on page 1.
     */
    private RecommendListRecyclerViewAdapter recommendListRecyclerViewAdapter;

    /**
     * Set in initListView. Every network callback stops both the refresh and the load indicator,
     * on failure as well as on success.
     */
    BaseHeaderView headerView;
    BaseFooterView footerView;

    List<NewsAdvisement> advisementLists = new ArrayList<>();
    List<News> normalNewsList = new ArrayList<>();
    List<WxRowsBean> wxNewsList = new ArrayList<>();
    /**
     * Shared by all four loaders and read by onLoad; only a non-empty page sets it to pageIndex +
     * 1, so a successful refresh to page 1 puts it back to 2.
     */
    private int newsPageIndex = 1; // 新闻列表中拉取新闻时的初始页码
    /**
     * Read when the view is created and in every refresh and load callback, and sent as a request
     * parameter by getNormalNewsList; any value other than CID_TUIJIAN, CID_WEIXIN and CID_DINGYUE
     * takes the normal news path.
     */
    private int cid;     // 新闻类型，由setCid设置
    private final int CID_WEIXIN = 30;
    private LinearLayoutManager llm;
    private final int CID_TUIJIAN = 26;

    private final int CID_DINGYUE = 33;

    private TextView tv_login_first;

    /**
     * Set when a page comes back empty and cleared when page 1 succeeds; while it is set, onLoad
     * sends no request.
     */
    private boolean isLoadDone = false;
    private List<RecommendBean> recommendBeanList = new ArrayList<>();
    private List<BanderBean> banderBeanList = new ArrayList<>();

    public FragmentNews() {
        super();
    }

    /**
     * Has to be called before the fragment's view is created, because initListView reads cid once
     * to choose the adapter and the first request; a later call changes only the refresh and load
     * requests and leaves the adapter as it is.
     */
    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * 碎片创建时记录cid
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.put("OnCreate the cid is " + cid,"FragmentNews_OnCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The same layout is used for every cid; initListView looks up its header, footer,
        // news_recycler_view and tv_login_first views.
        View view = inflater.inflate(R.layout.news_list_recommend, container, false);
        LogUtils.put("onCreateView the cid is " + cid,"FragmentNews_onCreateView");
        initListView(view,cid);
        return view;
    }

    // 根据cid设置不同的适配器并从网络加载
    private void initListView(View view, int cid) {

        headerView = (BaseHeaderView) view.findViewById(R.id.header);
        footerView = (BaseFooterView) view.findViewById(R.id.footer);

        // Both listeners point back to this fragment, so a pull down reaches onRefresh and a pull
        // up reaches onLoad.
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.news_recycler_view);
        tv_login_first = (TextView) view.findViewById(R.id.tv_login_first);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // All three adapters are built over the fragment's list fields, though the switch below
        // attaches only one of them.
        wxNewsRecyclerViewAdapter = new WxNewsRecyclerViewAdapter(getActivity(),wxNewsList);
        recommendListRecyclerViewAdapter = new RecommendListRecyclerViewAdapter(getActivity(),recommendBeanList,banderBeanList);

        normalNewsAdapter = new NormalNewsRecyclerViewAdapter(getActivity(),normalNewsList,advisementLists);

        // Switches on the cid parameter, which onCreateView passes from the field, and starts at
        // page 1; the list fills only when that response succeeds.
        switch (cid) {
            case CID_TUIJIAN:
                recyclerView.setAdapter(recommendListRecyclerViewAdapter);
                getRecommendListNews(1);
                break;
            case CID_WEIXIN:
                recyclerView.setAdapter(wxNewsRecyclerViewAdapter);
                getWxNewsList(1);
                break;
            case CID_DINGYUE:
                recyclerView.setAdapter(normalNewsAdapter);
                getDingYueNews(1);
                break;
            default:
                recyclerView.setAdapter(normalNewsAdapter);
                getNormalNewsList(1);
                break;
        }
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onLoad(BaseFooterView baseFooterView) {
        Logger.i("the onLoad is running");
        // Once an empty page has come back, no request is sent. footerView.stopLoad runs at once
        // in both cases, and the callbacks stop it again when a response arrives.
        if (!isLoadDone){
            switch (cid){
                case CID_TUIJIAN:
                    // After a successful page n, newsPageIndex already holds n + 1, so for example
                    // after page 1 this asks for page 2.
                    getRecommendListNews(newsPageIndex);
                    break;
                case CID_WEIXIN:
                    getWxNewsList(newsPageIndex);
                    break;
                case CID_DINGYUE:
                    getDingYueNews(newsPageIndex);
                    break;
                default:
                    getNormalNewsList(newsPageIndex);
                    break;
            }
        }
        footerView.stopLoad();
    }

    @Override
    public void onRefresh(BaseHeaderView baseHeaderView) {
        LogUtils.i("onRefresh cid is " + cid,"FragmentNews_onRefresh");
        // Always asks for page 1; the lists are cleared only inside the response handler after a
        // success, so a failed refresh leaves the rows already in the lists.
        switch (cid){
            case CID_TUIJIAN:
                getRecommendListNews(1);
                break;
            case CID_WEIXIN:
                getWxNewsList(1);
                break;
            case CID_DINGYUE:
                getDingYueNews(1);
                break;
            default:
                getNormalNewsList(1);
                break;
        }
    }

    /**
     * Fetches page pageIndex with 50 items for the current cid; the response needs a "success"
     * value and a "data" object whose "xinwen" array holds the news and whose "guanggao" array,
     * read by addAdvertPage, holds advertisements.
     */
    private void getNormalNewsList(final int pageIndex) {
        // 考虑上拉加载，即拉取下一页新闻时，应该保证新拉取的新闻和之前的新闻列表元素不重复
        // 在这里，考虑到新闻列表中的新闻数量不太多的情况下，直接调用List的contains方法来做

        OkHttpUtils.get().url("https://portal.example/CMS_News/GetNewsListByCid")
                .addParams("cid", String.valueOf(cid))
                .addParams("pageIndex", String.valueOf(pageIndex))
                .addParams("pageSize", "50")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtility.ShowNetworkErrorToast(getActivity(),"新闻内容");
                        headerView.stopRefresh();
                        footerView.stopLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both indicators stop before parsing starts, so they end even when
                        // parsing throws or returns early.
                        headerView.stopRefresh();
                        footerView.stopLoad();
                        try {

                            // "success" is compared as text, so only the exact string true counts;
                            // any other value shows the data error toast and leaves the lists
                            // unchanged.
                            if (JsonUtils.getValueFromJson(response, "success").toString().contentEquals("true")) {
                                //成功获取数据
                                JSONObject newsJson = new JSONObject(response).getJSONObject("data");

                                // A page-1 response replaces everything: news and advertisement
                                // lists are emptied, and the end flag and footer are reset before
                                // new rows go in.
                                if (pageIndex == 1) {
                                    normalNewsList.clear();
                                    advisementLists.clear();
                                    isLoadDone = false;
                                    footerView.setVisibility(View.VISIBLE);
                                }
                                // Advertisements are merged before the news array is read, so they
                                // stay even when the news list comes back null and the method
                                // returns early.
                                addAdvertPage(newsJson);
                                String newsListsJson = JsonUtils.getValueFromJson(newsJson.toString(), "xinwen").toString();
                                List<News> onePageNews = JsonUtils.jsonToList(newsListsJson, new TypeToken<List<News>>() {
                                });
                                if (onePageNews == null) { // 可能存在的空指针异常
                                    return;
                                }
                                // An empty page marks the end: a News with show type 12 is added
                                // as the last row, the footer is hidden and the list is nudged by
                                // 100 pixels, and the return skips both the page index update and
                                // the trailing scroll.
                                if (onePageNews.size() == 0){
                                    News emptyNews = new News();
                                    isLoadDone = true;
                                    emptyNews.setShowType(12);
                                    normalNewsList.add(emptyNews);
                                    normalNewsAdapter.notifyDataSetChanged();
                                    footerView.stopLoad();
                                    footerView.setVisibility(View.GONE);
                                    recyclerView.scrollBy(0,100);
                                    return;
                                }else {
                                    String onePageLastNewsId = onePageNews.get(onePageNews.size() - 1).getNewsId();
                                    if (normalNewsList.size() != 0) {
                                        String listLastNewsId = normalNewsList.get(normalNewsList.size() - 1).getNewsId();
                                        // The page goes in only if the list does not already
                                        // contain all of it (by equals) and its last newsId
                                        // differs from the stored last one. Example: after [A,B]
                                        // the list ends with B; a repeated [A,B] fails both tests
                                        // and is dropped, while [C,D] passes and is appended.
                                        if (!normalNewsList.containsAll(onePageNews) && !onePageLastNewsId.equals(listLastNewsId)) {
                                            normalNewsList.addAll(onePageNews);
                                        }
                                    } else {
                                        normalNewsList.addAll(onePageNews);
                                    }
                                    normalNewsAdapter.notifyDataSetChanged();
                                    // The page index moves forward only after rows have been
                                    // processed, so a failed page is asked for again.
                                    newsPageIndex = pageIndex + 1;
                                }
                            } else {
                                CommonUtility.ShowNetdataErrorToast(getActivity(),"新闻内容");
                            }
                        } catch (JSONException e) {
                            CommonUtility.ShowNetdataErrorToast(getActivity(),"新闻内容");
                            e.printStackTrace();
                        }
                        // 加载下一页后稍微向下滚动
                        if(pageIndex != 1){
                            recyclerView.scrollBy(0,100);
                        }
                    }
                });
    }

    /**
     * Appends the page's "guanggao" advertisements; an empty array adds none.
     */
    private void addAdvertPage(JSONObject newsJson) throws JSONException {
        // optJSONArray gives null when "guanggao" is missing or is not an array, so in those
        // cases, as with an empty array, nothing is added.
        if (newsJson.optJSONArray("guanggao") != null && newsJson.optJSONArray("guanggao").length() != 0) {
            String advisementListsJson = JsonUtils.getValueFromJson(newsJson.toString(), "guanggao").toString();
            List<NewsAdvisement> onePageAdvisementList = JsonUtils.jsonToList(advisementListsJson, new TypeToken<List<NewsAdvisement>>() {
            });
            String onePageAdvLastNewsId = onePageAdvisementList.get(onePageAdvisementList.size() - 1).getNewsId();
            if (advisementLists.size() != 0) {
                String listAdvLastNewsId = advisementLists.get(advisementLists.size() - 1).getNewsId();
                // The advertisement page is appended only when the list does not already contain
                // all of it and its last newsId differs from the last one already stored.
                if (!advisementLists.containsAll(onePageAdvisementList) && !onePageAdvLastNewsId.equals(listAdvLastNewsId)) {
                    advisementLists.addAll(onePageAdvisementList);
                }
            } else {
                // With no stored advertisements, for example just after a page-1 reset, the whole
                // page is taken without a duplicate check.
                advisementLists.addAll(onePageAdvisementList);
            }
        }
    }

    /**
     * Fetches page pageIndex with 20 rows; the whole response is mapped onto WxNews, its getRows
     * list supplies the rows, and rows are compared by the integer getId rather than a string id.
     */
    private void getWxNewsList(final int pageIndex) {
        OkHttpUtils.get().url("https://portal.example//NewMedia/WeiXin_GroupMessageListPhone")
                .addParams("page", String.valueOf(pageIndex))
                .addParams("rows", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtility.ShowNetworkErrorToast(getActivity(),"微信新闻");
                        headerView.stopRefresh();
                        footerView.stopLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        headerView.stopRefresh();
                        footerView.stopLoad();
                        try {
                            if (JsonUtils.getValueFromJson(response, "success").toString().contentEquals("true")) {
                                WxNews wxNews = JsonUtils.jsonToBean(response, WxNews.class);
                                // Page 1 clears the list as soon as the body has been mapped,
                                // before wxNews is checked for null.
                                if (pageIndex == 1) {
                                    wxNewsList.clear();
                                    isLoadDone = false;
                                    footerView.setVisibility(View.VISIBLE);
                                }
                                if (wxNews != null) {
                                    List<WxRowsBean> wxRowsBeanList = wxNews.getRows();
                                    // An empty rows list marks the end the same way the normal
                                    // list does, but the placeholder's type is set through
                                    // setMesType(12), and no early return follows.
                                    if (wxRowsBeanList.size() == 0) {
                                        WxRowsBean emptyNews = new WxRowsBean();
                                        isLoadDone = true;
                                        emptyNews.setMesType(12);
                                        wxNewsList.add(emptyNews);
                                        wxNewsRecyclerViewAdapter.notifyDataSetChanged();
                                        footerView.stopLoad();
                                        footerView.setVisibility(View.GONE);
                                        recyclerView.scrollBy(0, 100);
                                    } else {
                                        int onePageLastId = wxRowsBeanList.get(wxRowsBeanList.size() - 1).getId();
                                        if (wxNewsList.size() != 0) {
                                            int allPageLastId = wxNewsList.get(wxNewsList.size() - 1).getId();
                                            // The same two-part duplicate test as the normal list,
                                            // using int ids and !=: if the stored last id is 57, a
                                            // page that also ends in 57 is dropped.
                                            if (onePageLastId != allPageLastId && !wxNewsList.containsAll(wxRowsBeanList)) {
                                                wxNewsList.addAll(wxRowsBeanList);
                                            }
                                        } else {
                                            wxNewsList.addAll(wxRowsBeanList);
                                        }
                                        wxNewsRecyclerViewAdapter.notifyDataSetChanged();
                                        // As in the normal list, the page index moves forward
                                        // only after rows have actually been processed. A failed
                                        // or empty response leaves it unchanged.
                                        newsPageIndex = pageIndex + 1;
                                        // Here the nudge scroll runs only after a successful,
                                        // non-empty later page.
                                        if (pageIndex != 1) {
                                            recyclerView.scrollBy(0, 100);
                                        }
                                        Logger.i("get the wxNews code is " + wxNews.getCode());
                                        LogUtils.i("get the wxJson is " + response);
                                    }
                                }
                            } else {
                                CommonUtility.ShowNetdataErrorToast(getActivity(),"微信新闻");
                            }
                        } catch (Exception e) {
                            CommonUtility.ShowNetdataErrorToast(getActivity(),"微信新闻");
                            Logger.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * On page 1 this sends two independent requests, one for the list of 50 recommendations and
     * one for banner advertisements; later pages send only the list request. The two callbacks can
     * finish in either order, and each calls notifyDataSetChanged on the same adapter.
     */
    private void getRecommendListNews(final int pageIndex) {

        String url = "https://portal.example//RecommendInfo/GetMobileRecommendList";
        OkHttpUtils
                .get().url(url)
                .addParams("pageIndex", String.valueOf(pageIndex))
                .addParams("pageSize","50")
                .addParams("siteId","2")
                .addParams("State","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CommonUtility.ShowNetworkErrorToast(getActivity(),"新闻内容");
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                headerView.stopRefresh();
                footerView.stopLoad();
                try {
                    String success = JsonUtils.getValueFromJson(response,"success").toString();
                    String data = JsonUtils.getValueFromJson(response,"data").toString();
                    // As elsewhere, only the exact text true counts as success.
                    if (success.contentEquals("true")){
                        //成功获取数据
                        List<RecommendBean> onePageList = JsonUtils.jsonToList(data,new TypeToken<List<RecommendBean>>() {});
                        // When the data parses to null, nothing changes: page 1 does not clear the
                        // old rows, the page index stays the same and no toast is shown.
                        if (onePageList != null){
                            if (pageIndex == 1){
                                recommendBeanList.clear();
                                isLoadDone = false;
                                footerView.setVisibility(View.VISIBLE);
                            }
                            if (onePageList.size() == 0) {
                                RecommendBean emptyNews = new RecommendBean();
                                isLoadDone = true;
                                emptyNews.setShowType(12);
                                recommendBeanList.add(emptyNews);
                                recommendListRecyclerViewAdapter.notifyDataSetChanged();
                                footerView.stopLoad();
                                footerView.setVisibility(View.GONE);
                                recyclerView.scrollBy(0, 100);
                            } else {
                                // Here the last-id test comes before containsAll and uses int
                                // getRecommendId; the page is dropped when either test finds it
                                // already present.
                                if (recommendBeanList.size() != 0) {
                                    int onePageLastId = onePageList.get(onePageList.size() - 1).getRecommendId();
                                    int allPageLastId = recommendBeanList.get(recommendBeanList.size() - 1).getRecommendId();
                                    if (onePageLastId != allPageLastId && !recommendBeanList.containsAll(onePageList)) {
                                        recommendBeanList.addAll(onePageList);
                                    }
                                } else {
                                    recommendBeanList.addAll(onePageList);
                                }
                                recommendListRecyclerViewAdapter.notifyDataSetChanged();
                                newsPageIndex = pageIndex + 1;
                                if (pageIndex != 1) {
                                    recyclerView.scrollBy(0, 100);
                                }
                            }
                        }
                    }else{
                        CommonUtility.ShowNetdataErrorToast(getActivity(),"新闻内容");
                    }
                } catch (JSONException e) {
                    CommonUtility.ShowNetdataErrorToast(getActivity(),"新闻内容");
                    e.printStackTrace();
                }
            }
        });

        // 处理广告
        if (pageIndex == 1){
            OkHttpUtils.get().url("https://portal.example//AdvertiseMent/GetAdvertiseMentListbyCode")
                    .addParams("code","1")
                    .addParams("siteId","2")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            CommonUtility.ShowNetworkErrorToast(getActivity(),"推荐广告");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                String success = JsonUtils.getValueFromJson(response,"success").toString();
                                String banderJson = JsonUtils.getValueFromJson(response,"guanggao").toString();
                                if (success.contentEquals("true")){
                                    // The banners are cleared only on success, so a failed banner
                                    // request keeps the previous ones, and a null parse leaves the
                                    // list empty.
                                    banderBeanList.clear();
                                    List<BanderBean> onePageList = JsonUtils.jsonToList(banderJson,new TypeToken<List<BanderBean>>() {});
                                    if (onePageList != null){
                                        banderBeanList.addAll(onePageList);
                                    }
                                    // 推荐列表适配器中的数据更新
                                    recommendListRecyclerViewAdapter.notifyDataSetChanged();
                                }else{
                                    CommonUtility.ShowNetdataErrorToast(getActivity(),"推荐广告");
                                }
                            } catch (JSONException e) {
                                CommonUtility.ShowNetdataErrorToast(getActivity(),"推荐广告");
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Reads the stored "loginInfo" JSON from SpManager and sends its "token" with the page
     * request; when the token cannot be read, the request still goes out with an empty token. The
     * response is handled like the normal list, except that a false "success" shows tv_login_first
     * in place of the list.
     */
    private void getDingYueNews(final int pageIndex){
        String token = "";
        String loginInfo = SpManager.getInstance(getContext()).getString("loginInfo", "");
        try {
            token = JsonUtils.getValueFromJson(loginInfo,"token").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.get().url("https://portal.example//CMS_News/GetNewsListByUserId")
                .addParams("token",token)
                .addParams("pageIndex",String.valueOf(pageIndex))
                .addParams("pageSize","50")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CommonUtility.ShowNetworkErrorToast(getActivity(),"订阅新闻");
                        headerView.stopRefresh();
                        footerView.stopLoad();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        headerView.stopRefresh();
                        footerView.stopLoad();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException when "success" is missing or cannot
                            // be converted to a boolean, which leads to the data error toast
                            // rather than the login prompt.
                            if (jsonObject.getBoolean("success")){
                                // A success undoes any earlier login prompt by hiding it and
                                // showing the list again.
                                tv_login_first.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                JSONObject newsJson = jsonObject.getJSONObject("data");
                                if (pageIndex == 1) {
                                    normalNewsList.clear();
                                    advisementLists.clear();
                                    isLoadDone = false;
                                    footerView.setVisibility(View.VISIBLE);
                                }
                                addAdvertPage(newsJson);
                                String newsListsJson = JsonUtils.getValueFromJson(newsJson.toString(), "xinwen").toString();
                                List<News> onePageNews = JsonUtils.jsonToList(newsListsJson, new TypeToken<List<News>>() {
                                });
                                // As in the normal list, a "xinwen" list that cannot be parsed
                                // returns early with the page index unchanged.
                                if (onePageNews == null) {
                                    return;
                                }
                                LogUtils.i("get the normalNews size is " + onePageNews.size());
                                if (onePageNews.size() == 0){
                                    News emptyNews = new News();
                                    isLoadDone = true;
                                    emptyNews.setShowType(12);
                                    normalNewsList.add(emptyNews);
                                    normalNewsAdapter.notifyDataSetChanged();
                                    footerView.stopLoad();
                                    footerView.setVisibility(View.GONE);
                                    recyclerView.scrollBy(0,100);
                                    return;
                                }
                                String onePageLastNewsId = onePageNews.get(onePageNews.size() - 1).getNewsId();
                                if (normalNewsList.size() != 0) {
                                    String listLastNewsId = normalNewsList.get(normalNewsList.size() - 1).getNewsId();
                                    if (!normalNewsList.containsAll(onePageNews) && !onePageLastNewsId.equals(listLastNewsId)) {
                                        normalNewsList.addAll(onePageNews);
                                    }
                                } else {
                                    normalNewsList.addAll(onePageNews);
                                }

                                normalNewsAdapter.notifyDataSetChanged();
                                // As in the normal list, the page index moves forward only after
                                // rows have been processed, so a failed page is asked for again.
                                newsPageIndex = pageIndex + 1;
                            }else{
                                // Shows the prompt and returns before the trailing scroll; the
                                // lists keep their rows but stay hidden.
                                tv_login_first.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                return;
                            }
                        } catch (JSONException e) {
                            CommonUtility.ShowNetdataErrorToast(getActivity(),"订阅新闻");
                            e.printStackTrace();
                        }
                        // 加载下一页后稍微向下滚动
                        if(pageIndex != 1){
                            recyclerView.scrollBy(0,100);
                        }
                    }
                });
    }
}
