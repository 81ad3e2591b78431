/*
 * Holds a text-only news row's title, type, time and icon views and handles a tap on the row.
 * bindTo or bindToRecommend stores the item to act on. onClick hands it to HolderClickListener or
 * HolderRecomendClickListener, which may start a detail screen and record the id in clickedNewsId,
 * and then turns the title to the pressed colour.
 */
package com.allevel.portal.adapter.Holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.beans.News;
import com.allevel.portal.beans.RecommendBean;
import com.zhy.autolayout.utils.AutoUtils;

public class NewsNoImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView tv_news_title;
    public TextView tv_news_type;
    public TextView tv_news_time;
    public ImageView iv_icon;

    private News news;
    private RecommendBean recommendBean;
    private Context context;

    public NewsNoImageHolder(View itemView, Context context) {
        super(itemView);
        // The listener covers the whole row, not only the title.
        itemView.setOnClickListener(this);

        AutoUtils.autoSize(itemView);
        tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
        tv_news_type = (TextView) itemView.findViewById(R.id.tv_news_type);
        tv_news_time = (TextView) itemView.findViewById(R.id.tv_news_time);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        this.context = context;
    }

    public void bindTo(News news) {
        this.news = news;
    }
    public void bindToRecommend(RecommendBean recommendBean){
        this.recommendBean = recommendBean;
    }

    @Override
    public void onClick(View v) {
        // The title recolour after these checks runs on every tap, even if nothing was bound;
        // binding a new item does not reset the colour here.
        if (news != null) {
            new HolderClickListener(news, context);
        }
        if (recommendBean!=null){
            new HolderRecomendClickListener(recommendBean,context);
        }
        //点击后的title颜色改变
        tv_news_title.setTextColor(context.getResources().getColor(R.color.news_item_pressed));
    }
}
