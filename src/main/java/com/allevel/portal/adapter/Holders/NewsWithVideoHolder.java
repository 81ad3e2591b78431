/*
 * Holds a video news row: a cover image, a lazy-load image, a play image, and title, time and type
 * texts. bindTo or bindToRecommend keeps the item. A tap on the row opens it through
 * HolderClickListener or HolderRecomendClickListener, which also record its id in clickedNewsId,
 * and then the title is recoloured. Images and texts are not set here but through the public
 * fields.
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

public class NewsWithVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public ImageView iv_news_video_image;
    public TextView tv_news_title;
    public TextView tv_news_time;
    public TextView tv_news_type;
    public ImageView iv_lazy_load;
    public ImageView play;
    public News news;
    private RecommendBean recommendBean;
    private Context context;

    public NewsWithVideoHolder(View itemView,Context context) {
        super(itemView);
        // AutoUtils.autoSize scales the row's views before the fields are looked up, and the click
        // listener is then set on the whole row.
        AutoUtils.autoSize(itemView);
        itemView.setOnClickListener(this);
        iv_news_video_image = (ImageView) itemView.findViewById(R.id.iv_news_video_image);
        tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
        tv_news_time = (TextView) itemView.findViewById(R.id.tv_news_time);
        tv_news_type = (TextView) itemView.findViewById(R.id.tv_news_type);
        iv_lazy_load = (ImageView) itemView.findViewById(R.id.iv_lazy_load);
        play = (ImageView) itemView.findViewById(R.id.play);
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
        // When nothing is bound, a tap skips both flows but still recolours the title.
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
