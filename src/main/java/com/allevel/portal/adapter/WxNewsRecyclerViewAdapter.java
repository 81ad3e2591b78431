/*
 * Lists message rows and chooses a layout for each WxRowsBean. A bean gets a footer when its
 * mesType is 12, a multi-article row when it holds more than one internal message, and a
 * single-article row otherwise. Binding passes the bean to the one- or multi-article holder, and
 * the footer row is given nothing. The footer is an entry in the list itself, since the count is
 * just the list size.
 */
package com.allevel.portal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.adapter.Holders.FooterViewHolder;
import com.allevel.portal.adapter.Holders.WxNewsMoreListHolder;
import com.allevel.portal.adapter.Holders.WxNewsOneListHolder;
import com.allevel.portal.beans.WxRowsBean;

import java.util.List;

public class WxNewsRecyclerViewAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater layoutInflater;
    private List<WxRowsBean> wxNewsList;
    /*Item类型*/
    private final int ITEM_TYPE_FOOTER = 12;
    private final int ITEM_ONE_LIST = 1;
    private final int ITEM_MORE_LIST = 2;

    public WxNewsRecyclerViewAdapter(Context context,List<WxRowsBean> wxNewsList){
        this.context = context;
        this.wxNewsList = wxNewsList;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false sizes the row for the RecyclerView without attaching it;
        // the footer layout comes from the stored inflater instead.
        View oneListView = LayoutInflater.from(context).inflate(R.layout.item_wx_news_one_list, parent, false);
        View moreListView = LayoutInflater.from(context).inflate(R.layout.item_wx_news_more_list, parent, false);

        if (viewType == ITEM_ONE_LIST){
            return new WxNewsOneListHolder(oneListView);
        }else if (viewType == ITEM_MORE_LIST){
            return new WxNewsMoreListHolder(moreListView);
        }else if (viewType == ITEM_TYPE_FOOTER){
            View footerView = layoutInflater.inflate(R.layout.item_recycler_footer_view,parent,false);
            return new FooterViewHolder(footerView);
        }
        // An unknown view type returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every position reads its bean, the footer included, but a footer holder matches neither
        // instanceof test.
        WxRowsBean wxRowsBean = wxNewsList.get(position);

        if (holder instanceof WxNewsOneListHolder) {
            WxNewsOneListHolder wxNewsOneListHolder = (WxNewsOneListHolder) holder;
            wxNewsOneListHolder.bindTo(wxRowsBean);
        }
        if (holder instanceof WxNewsMoreListHolder) {
            WxNewsMoreListHolder wxNewsMoreListHolder = (WxNewsMoreListHolder) holder;
            wxNewsMoreListHolder.bindTo(wxRowsBean);
        }
    }

    @Override
    public int getItemCount() {
        return wxNewsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // ITEM_TYPE_FOOTER also serves as the mesType value that marks a footer bean. It is tested
        // first, so a footer bean's internal message list is not read here. A bean with 3 internal
        // messages gives ITEM_MORE_LIST, while 1 or 0 give ITEM_ONE_LIST.
        if (wxNewsList.get(position).getMesType()==ITEM_TYPE_FOOTER){
            return ITEM_TYPE_FOOTER;
        }else if (wxNewsList.get(position).getListMessageInternal().size()>1){
            return ITEM_MORE_LIST;
        }else {
            return ITEM_ONE_LIST;
        }
    }
}
