/*
 * Holds a news row that shows a title, three images, a time and a type, and reacts to a tap on it.
 * The binding code fills the images and texts through the public fields; bindTo or bindToRecommend
 * only keeps the item that a tap opens. A tap sends news to HolderClickListener and a
 * recommendation to HolderRecomendClickListener, which start a detail activity and mark the id as
 * read. The title is then recoloured.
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

public class NewsWithMoreImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView tv_news_title;
    public ImageView iv_news_1;
    public ImageView iv_news_2;
    public ImageView iv_news_3;
    public TextView tv_news_time;
    public TextView tv_news_type;
    private News news;
    private Context context;
    private RecommendBean recommendBean;

    public NewsWithMoreImageHolder(View itemView, Context context) {
        super(itemView);
        itemView.setOnClickListener(this);
        AutoUtils.autoSize(itemView);

        tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
        iv_news_1 = (ImageView) itemView.findViewById(R.id.iv_news_1);
        iv_news_2 = (ImageView) itemView.findViewById(R.id.iv_news_2);
        iv_news_3 = (ImageView) itemView.findViewById(R.id.iv_news_3);
        tv_news_time = (TextView) itemView.findViewById(R.id.tv_news_time);
        tv_news_type = (TextView) itemView.findViewById(R.id.tv_news_type);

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
        // Both checks run, so a holder given both kinds of item opens both, and one given neither
        // only recolours the title.
        if (news!=null){
            new HolderClickListener(news,context);
        }
        if (recommendBean!=null){
            new HolderRecomendClickListener(recommendBean,context);
        }
        //点击后的title颜色改变
        tv_news_title.setTextColor(context.getResources().getColor(R.color.news_item_pressed));
    }
}
