/*
 * Holds an advertisement row's image and source views and sends a tap on the row to the news or
 * recommendation flow. Binding only stores the item, and the public view fields are filled by
 * whatever code binds the row. onClick is set on the whole row in the constructor and acts on
 * whatever was stored last.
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

public class NewsAdvisementHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private News news;
    private RecommendBean recommendBean;
    public ImageView iv_advisement_image;
    public TextView tv_news_source;

    public NewsAdvisementHolder(View itemView, Context context){
        super(itemView);
        itemView.setOnClickListener(this);
        AutoUtils.autoSize(itemView);
        iv_advisement_image = (ImageView) itemView.findViewById(R.id.iv_advisement_image);
        tv_news_source = (TextView) itemView.findViewById(R.id.tv_news_source);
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
        // Neither bind clears the other field, so if both were set one tap runs both flows; with
        // neither set a tap does nothing.
        if (news != null) {
            new HolderClickListener(news, context);
        }
        if (recommendBean!=null){
            new HolderRecomendClickListener(recommendBean,context);
        }
    }
}
