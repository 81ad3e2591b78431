/*
 * Lists the articles of one multi-article message. Row 0 uses the head layout and every later row
 * uses the content layout. Each row binds the bean at its own index, so the first article appears
 * as the head. Content rows hide their divider when they are last. The count and getRealPosition
 * add or remove one row only when mHeaderView is set.
 */
package com.allevel.portal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.adapter.Holders.WxNewsMoreListContentHolder;
import com.allevel.portal.adapter.Holders.WxNewsMoreListHeadHolder;
import com.allevel.portal.beans.ListMessageInternalBean;

import java.util.List;

public class WxNewsMoreListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ListMessageInternalBean> listMessageInternalBeanList;

    private View mHeaderView;

    /*Item类型*/
    private final int ITEM_HEAD = 1;
    private final int ITEM_CONTENT = 2;
    private final int ITEM_TYPE_RECYCLE_IMAGE_HEADER = 11;
    private final int ITEM_TYPE_FOOTER = 12;

    public WxNewsMoreListAdapter(Context context,List<ListMessageInternalBean> listMessageInternalBeanList){
        this.context = context;
        this.listMessageInternalBeanList = listMessageInternalBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than ITEM_HEAD and ITEM_CONTENT.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_wx_news_list_more_list_item_head, parent, false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_wx_news_list_more_list_item_content, parent, false);

        if (viewType == ITEM_HEAD){
            return new WxNewsMoreListHeadHolder(headerView);
        }else if (viewType == ITEM_CONTENT){
            return new WxNewsMoreListContentHolder(contentView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The bean is fetched by raw position before the holder type is checked, so head and
        // content rows both index straight into the list.
        ListMessageInternalBean listMessageInternalBean = listMessageInternalBeanList.get(position);
        if (holder instanceof WxNewsMoreListHeadHolder) {
            WxNewsMoreListHeadHolder wxNewsMoreListHeadHolder = (WxNewsMoreListHeadHolder) holder;
            wxNewsMoreListHeadHolder.bindTo(listMessageInternalBean);
        }
        if (holder instanceof WxNewsMoreListContentHolder) {
            WxNewsMoreListContentHolder listItemHolder = (WxNewsMoreListContentHolder) holder;
            // For three beans in rows 0 to 2, row 1 keeps its line and row 2, the last, hides it.
            // Setting VISIBLE in the else undoes a hide left on a recycled holder.
            if (position == listMessageInternalBeanList.size() - 1) {
                listItemHolder.line.setVisibility(View.GONE);
            } else {
                listItemHolder.line.setVisibility(View.VISIBLE);
            }
            listItemHolder.bindTo(listMessageInternalBean);
        }
    }

    @Override
    public int getItemCount() {
        // With no mHeaderView, an empty list gives 0 rows and nothing is bound.
        return mHeaderView == null ? listMessageInternalBeanList.size() : listMessageInternalBeanList.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {

        int position = holder.getLayoutPosition();
        // With mHeaderView set, layout position 3 maps to list index 2.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0){
            return ITEM_HEAD;
        }
        return ITEM_CONTENT;
    }
}
