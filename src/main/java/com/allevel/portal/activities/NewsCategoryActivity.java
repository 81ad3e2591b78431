/*
 * Lets the user rearrange news category tags held in two lists: shown tags in the top grid and
 * hidden tags in the bottom grid. Both are read from SpManager as JSON under showLists and
 * hiddenLists. Tapping a bottom tag moves it to the end of the shown list, and refreshView appends
 * a tag to the hidden list. The done button toggles an edit flag that is passed to the top grid
 * and its adapter. Both lists are written back as JSON when the back icon or the back key leaves
 * the screen.
 */
package com.allevel.portal.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.base.BaseActivity;
import com.allevel.portal.beans.TagInfo;
import com.allevel.portal.util.JsonUtils;
import com.allevel.portal.util.SpManager;
import com.allevel.portal.util.StatusBarUtil;
import com.allevel.portal.util.UmengOldClass;
import com.allevel.portal.widget.tag.TagEditDragGridView;
import com.allevel.portal.widget.tag.TagEditGridViewAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TagEditDragGridView.OnItemEditLongClickListener {

    private TagEditDragGridView tag_view_top;
    private TagEditDragGridView tag_view_bottom;
    /**
     * Both lists start empty. tagShows is replaced by whatever jsonToList returns, while
     * tagHiddens is replaced only by a non-null result.
     */
    private List<TagInfo> tagShows = new ArrayList<TagInfo>();
    private List<TagInfo> tagHiddens = new ArrayList<TagInfo>();
    private TagEditGridViewAdapter tag_view_top_adapter;
    private TagEditGridViewAdapter tag_view_bottom_adapter;
    private LinearLayout front;
    private TextView tv_done;
    private ImageView iv_back;
    /**
     * False until the done button is first pressed, so every opening starts outside edit mode;
     * onDestroy also resets it.
     */
    private boolean edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_category_edit);

        // Must run before the adapters are bound, because it fills the grid and button fields used
        // below.
        initView(this);
        //初始化数据
        String showListJson = SpManager.getInstance(this).getString("showLists", "");
        String hiddenListJson = SpManager.getInstance(this).getString("hiddenLists", "");
        tagShows = JsonUtils.jsonToList(showListJson, new TypeToken<List<TagInfo>>() {
        });
        List<TagInfo> hiddenLists = JsonUtils.jsonToList(hiddenListJson, new TypeToken<List<TagInfo>>() {
        });
        if (hiddenLists != null) { // 栏目不多于 8 个时没有存 "hiddenLists"：下方列表为空
            tagHiddens = hiddenLists;
        }
        //绑定适配器
        tag_view_top_adapter = new TagEditGridViewAdapter(this, this, tagShows, "top");
        tag_view_bottom_adapter = new TagEditGridViewAdapter(this, this, tagHiddens, "bottom");
        tag_view_top.setAdapter(tag_view_top_adapter);
        tag_view_bottom.setAdapter(tag_view_bottom_adapter);
        tag_view_top.setOnItemClickListener(this);
        tag_view_top.setOnItemEditLongClickListener(this);
        tag_view_bottom.setOnItemClickListener(this);
        tag_view_top_adapter.setEdit(edit);
        tag_view_top.setEdit(edit);
        front.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#00000000"));
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initView(Activity activity) {
        tag_view_top = (TagEditDragGridView) activity.findViewById(R.id.tag_top_view);
        tag_view_bottom = (TagEditDragGridView) activity.findViewById(R.id.tag_bottom_view);
        front = (LinearLayout) activity.findViewById(R.id.ll_tag_front);
        tv_done = (TextView) activity.findViewById(R.id.tv_done);
        iv_back = (ImageView) activity.findViewById(R.id.iv_back);
        tv_done.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Appends a tag to the hidden list and redraws only the bottom grid; the shown list is not
     * touched.
     */
    public void refreshView(TagInfo tag) {
        tagHiddens.add(tag);
        tag_view_bottom_adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onItemEditLongClick() {

    }

    /**
     * gridview单击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the bottom grid act; a tap on the top grid does nothing here.
        if (parent == tag_view_bottom) {
            // The tag is read before it is removed, so the add-then-remove order keeps it.
            // Example: hidden A, B, C with a tap at position 1 leaves hidden A, C and appends B to
            // the shown list.
            tagShows.add(tagHiddens.get(position));
            tag_view_top_adapter.notifyDataSetInvalidated();
            tagHiddens.remove(position);
            tag_view_bottom_adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Saving happens before finish, so the lists are stored before onDestroy empties
                // them.
                saveChangeList();
                this.finish();
                break;
            case R.id.tv_done:
                // The label switches between the two texts, and both the adapter and the grid get
                // the new flag.
                if (edit) {
                    tv_done.setText("排序/删除");
                    edit = false;
                } else {
                    tv_done.setText("完成");
                    edit = true;
                }
                tag_view_top_adapter.setEdit(edit);
                tag_view_top.setEdit(edit);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tagShows != null) {
            // Only the in-memory lists are emptied; the JSON already saved stays as it is.
            tagShows.clear();
        }
        if (tagHiddens != null) {
            tagHiddens.clear();
        }
        edit = false;
    }

    @Override
    public void onBackPressed() {
        // super starts finishing the activity, and saving still runs within this same call, before
        // onDestroy.
        super.onBackPressed();
        saveChangeList();
    }

    /**
     * 保存显示列表
     */
    private void saveChangeList() {
        SpManager.getInstance(this).putString("showLists", JsonUtils.objectToJson(tagShows));
        // hiddenLists is written even when the bottom list is empty.
        SpManager.getInstance(this).putString("hiddenLists", JsonUtils.objectToJson(tagHiddens));
    }

    protected void onResume() {
        UmengOldClass.onResume(NewsCategoryActivity.this);
        super.onResume();
    }

    protected void onPause() {
        UmengOldClass.onPause(NewsCategoryActivity.this);
        super.onPause();
    }
}
