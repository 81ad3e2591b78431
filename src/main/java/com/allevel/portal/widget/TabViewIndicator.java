/*
 * Bottom tab bar: the constructor adds five equal-width text tabs tagged with their index, and a
 * click reads the tag, recolors the tabs and reports the index to the listener.
 */
package com.allevel.portal.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页底部的五个标签；点击时标记选中项并通知 OnIndicateListener。
 */
public class TabViewIndicator extends LinearLayout implements View.OnClickListener {
    private static final String[] TITLES = {"首页", "服务", "企业", "下载", "我的"};
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#D7000F");
    /**
     * Static, so each new indicator replaces the entries and setIndicator acts on the most
     * recently built one.
     */
    private static TextView[] tabs = new TextView[TITLES.length];
    private OnIndicateListener onIndicateListener;

    public interface OnIndicateListener {
        void onIndicate(View v, int which);
    }

    public TabViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(14);
            tab.setTextColor(COLOR_NORMAL);
            tab.setGravity(Gravity.CENTER);
            // The tag is the index that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
    }

    /**
     * 标记第 which 个标签为选中
     */
    public static void setIndicator(int which) {
        for (int i = 0; i < tabs.length; i++) {
            // Only index which gets the selected color; setIndicator(2) highlights the third tab,
            // and an index outside 0 to 4 leaves every tab in the normal color.
            tabs[i].setTextColor(i == which ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setOnIndicateListener(OnIndicateListener listener) {
        onIndicateListener = listener;
    }

    @Override
    public void onClick(View v) {
        int which = (Integer) v.getTag();
        setIndicator(which);
        if (onIndicateListener != null) {
            onIndicateListener.onIndicate(v, which);
        }
    }
}
