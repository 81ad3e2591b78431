/*
 * Shows a swipeable guide of three pages, two background images and then a FragmentEntry page,
 * through the AbsGuideActivity base, which asks this class for the pager container, the page list
 * and the dot settings. entryApp ends the guide: it records in shared preferences that the guide
 * was shown, opens HomeActivity with fade animations and finishes itself.
 */
package com.allevel.portal.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import cn.com.allevel.wmh.cnpc.R;

import com.chechezhi.ui.guide.AbsGuideActivity;
import com.chechezhi.ui.guide.SinglePage;
import com.allevel.portal.fragment.FragmentEntry;
import com.allevel.portal.util.EUExUtil;
import com.allevel.portal.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AbsGuideActivity {

    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏background
        StatusBarUtil.setStatusBarColor(GuideActivity.this, Color.parseColor("#00000000"));
        //修改状态栏文字样式为黑色离子
        StatusBarUtil.StatusBarLightMode(GuideActivity.this);
    }

    @Override
    public boolean drawDot() {
        return true;
    }

    @Override
    public Bitmap dotDefault() {
        return null;
    }

    @Override
    public Bitmap dotSelected() {
        return null;
    }

    @Override
    public int getPagerId() {
        // The container view that the guide pager is placed in.
        return R.id.guide_container;
    }

    @Override
    public List<SinglePage> buildGuideContent() {
        // List order is page order, so the FragmentEntry page must stay last.
        List<SinglePage> result = new ArrayList<SinglePage>();
        //创建导航页
        SinglePage sp1 = new SinglePage();
        sp1.mBackground = getResources().getDrawable(R.drawable.pic1);
        result.add(sp1);
        SinglePage sp2 = new SinglePage();
        sp2.mBackground = getResources().getDrawable(R.drawable.pic2);
        result.add(sp2);
        //最后一页使用fragment作为导航页
        SinglePage sp3 = new SinglePage();
        sp3.mCustomFragment = new FragmentEntry();
        result.add(sp3);
        return result;
    }

    public void entryApp() {
        // The flag is saved before leaving, so it is stored even if HomeActivity fails to open.
        setGuided();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // The transition is set right after startActivity so it applies to this switch; finish
        // then removes the guide from the back stack.
        overridePendingTransition(EUExUtil.getResAnimID("platform_myspace_fade_in_anim"), EUExUtil.getResAnimID("platform_myspace_fade_out_anim"));
        finish();
    }

    /**
     * 记录引导页已显示过
     */
    private void setGuided(){
        // Stores the string "false" under guide_activity in the private my_pref file; commit
        // writes it synchronously.
        SharedPreferences share = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();//取得编辑器
        editor.putString(KEY_GUIDE_ACTIVITY, "false");
        editor.commit();//提交修改
    }

}
