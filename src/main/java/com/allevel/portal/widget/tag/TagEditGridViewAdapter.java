/*
 * Binds the category names from a List<TagInfo> that it holds and changes in place, so every other
 * holder of that list sees each move and delete. The adapter uses positions as item ids. setEdit
 * only toggles the delete marks and redraws, while moveItem and the delete click change the list
 * itself before notifying the grid.
 */
package com.allevel.portal.widget.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.NewsCategoryActivity;
import com.allevel.portal.beans.TagInfo;

import java.util.List;

/**
 * 栏目编辑网格的适配器。"top" 为显示中的栏目, 编辑模式下每项带删除标记, 删除后交给
 * NewsCategoryActivity.refreshView 放入隐藏列表; "bottom" 为隐藏的栏目。
 * 直接持有并修改 activity 的列表。
 */
public class TagEditGridViewAdapter extends BaseAdapter {

    private NewsCategoryActivity activity;
    private List<TagInfo> tags;
    private String type;
    private boolean edit;

    public TagEditGridViewAdapter(Context context, NewsCategoryActivity activity, List<TagInfo> tags, String type) {
        this.activity = activity;
        this.tags = tags;
        this.type = type;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * 拖动排序: 把 from 位置的栏目移到 to 位置 (供 TagEditDragGridView 调用)
     */
    void moveItem(int from, int to) {
        // Remove first, then insert at the target, which shifts the items in between. Example:
        // moving [A,B,C,D] from 0 to 2 gives [B,C,A,D].
        tags.add(to, tags.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever an item is moved or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_tag_edit_grid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_tag_name);
        TextView delete = (TextView) convertView.findViewById(R.id.tv_tag_delete);
        name.setText(tags.get(position).getCategoryName());
        delete.setVisibility(edit && "top".equals(type) ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind, so a recycled view deletes the position it now
        // shows, not the one it was first built for.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed before notifying, so the redraw no longer has it, and the
                // removed TagInfo is then handed to the activity.
                TagInfo tag = tags.remove(position);
                notifyDataSetChanged();
                activity.refreshView(tag);
            }
        });
        return convertView;
    }
}
