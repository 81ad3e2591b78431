/*
 * Shows one date group holding several articles: it sets the group's creation time and fills a
 * nested vertical RecyclerView with a WxNewsMoreListAdapter built from the group's article list.
 */
package com.allevel.portal.adapter.Holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.adapter.WxNewsMoreListAdapter;
import com.allevel.portal.beans.ListMessageInternalBean;
import com.allevel.portal.beans.WxRowsBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class WxNewsMoreListHolder extends RecyclerView.ViewHolder{

    private RecyclerView rcy_wx_news_list;
    private TextView tv_news_time;

    public WxNewsMoreListHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        rcy_wx_news_list =  itemView.findViewById(R.id.rcy_wx_news_list);
        tv_news_time = itemView.findViewById(R.id.tv_news_time); //date
    }

    public void bindTo(WxRowsBean wxRowsBean) {
        List<ListMessageInternalBean> listMessageInternalBeanList = wxRowsBean.getListMessageInternal();
        tv_news_time.setText(wxRowsBean.getCreateTime());
        // A new layout manager and adapter are made on every bind, so a recycled holder throws
        // away the previous group's list instead of updating it.
        LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_wx_news_list.setLayoutManager(llm);
        // The adapter gets the bean's list object as returned, with no copy made here.
        WxNewsMoreListAdapter wxNewsMoreListAdapter = new WxNewsMoreListAdapter(itemView.getContext(),listMessageInternalBeanList);
        rcy_wx_news_list.setAdapter(wxNewsMoreListAdapter);
    }


}
