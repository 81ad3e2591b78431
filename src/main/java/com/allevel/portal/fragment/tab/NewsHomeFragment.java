/*
 * Shows a row of category names above a pager with one FragmentNews page per category. onResume
 * reads the saved "showLists" and "fontSize" values and compares them with the cached copies, and
 * only a change calls initTabs. initTabs builds both the tab row and a new pager adapter from the
 * same list. Tab clicks move the pager, and page changes call selectTab, so the highlighted tab
 * and the visible page stay in step.
 */
package com.allevel.portal.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.NewsCategoryActivity;
import com.allevel.portal.base.BaseFragment;
import com.allevel.portal.beans.TagInfo;
import com.allevel.portal.fragment.FragmentNews;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻标签页：上方一行栏目名（"showLists" 中保存的栏目顺序），下方每个栏目一个 FragmentNews；
 * 右侧按钮打开栏目编辑 NewsCategoryActivity，返回后（onResume）按新保存的栏目顺序重建；
 * 字号（"fontSize"）改过时也重建，新闻行按 HomeActivity 新设的主题建出。
 */
public class NewsHomeFragment extends BaseFragment implements View.OnClickListener {

    private HorizontalScrollView hsv_news_tabs;
    private LinearLayout ll_news_tabs;
    private ViewPager vp_news;
    private String showListJson;    // 当前栏目对应的 "showLists"，变化时才重建
    private String fontSize;        // 新闻页建出时的 "fontSize"

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_home, container, false);
        hsv_news_tabs = (HorizontalScrollView) view.findViewById(R.id.hsv_news_tabs);
        ll_news_tabs = (LinearLayout) view.findViewById(R.id.ll_news_tabs);
        vp_news = (ViewPager) view.findViewById(R.id.vp_news);
        view.findViewById(R.id.tv_news_category).setOnClickListener(this);
        vp_news.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String json = SpManager.getInstance(getActivity()).getString("showLists", "");
        String size = SpManager.getInstance(getActivity()).getString("fontSize", "");
        // Both fields start null, so the first resume that reaches this check always rebuilds;
        // after that, returning from the category editor with nothing changed keeps the existing
        // pages.
        if (!json.equals(showListJson) || !size.equals(fontSize)) {
            // The cache is written before initTabs because initTabs parses showListJson rather
            // than the local value.
            showListJson = json;
            fontSize = size;
            initTabs();
        }
    }

    /**
     * 按 "showLists" 重建栏目行和新闻页；换一个新适配器，旧的 FragmentNews 全部移除。
     */
    private void initTabs() {
        // The anonymous TypeToken subclass keeps the element type so Gson can build TagInfo
        // objects; a null result, such as for the empty default, becomes an empty list below,
        // giving zero tabs and zero pages.
        List<TagInfo> list = JsonUtils.jsonToList(showListJson, new TypeToken<List<TagInfo>>() {
        });
        final List<TagInfo> tags = list == null ? new ArrayList<TagInfo>() : list;
        // Old tab views are cleared first, otherwise each rebuild would append a second set after
        // the first.
        ll_news_tabs.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Each listener captures its own final index, so the third tab always jumps to page 2.
            final int position = i;
            TextView tab = new TextView(getActivity());
            tab.setText(tags.get(i).getCategoryName());
            // setTextSize(float) is in sp, while the padding values below are raw pixels.
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_news.setCurrentItem(position);
                }
            });
            ll_news_tabs.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A fresh adapter replaces the old one, and the final tags list it captures stays in step
        // with the tab row built above from the same list.
        vp_news.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                FragmentNews fragmentNews = new FragmentNews();
                // The pager calls getItem lazily per position, so each page is created with the
                // category id at the same index as its tab.
                fragmentNews.setCid(tags.get(position).getNewsCategoryId());
                return fragmentNews;
            }

            @Override
            public int getCount() {
                return tags.size();
            }
        });
        // Highlights the first tab directly after a rebuild; with no tags the colour loop does
        // nothing and getChildAt(0) returns null, so no scroll happens.
        selectTab(0);
    }

    /**
     * 选中的栏目名标红并滚动到可见处。
     */
    private void selectTab(int position) {
        // Every tab is recoloured, so the previously red tab turns black again and only the given
        // position is red.
        for (int i = 0; i < ll_news_tabs.getChildCount(); i++) {
            TextView tab = (TextView) ll_news_tabs.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.capp_top_tool_bar_red : R.color.black));
        }
        View tab = ll_news_tabs.getChildAt(position);
        if (tab != null) {
            // Scrolls so the selected tab's left edge lines up with the view's left edge, as far
            // as the scroll range allows.
            hsv_news_tabs.smoothScrollTo(tab.getLeft(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the category editor; any change it saves is picked up by the comparison in
        // onResume.
        startActivity(new Intent(getActivity(), NewsCategoryActivity.class));
    }
}
