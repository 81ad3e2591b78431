/*
 * Shows one article row inside a multi-article group, with its title and thumbnail, and opens
 * NewsdetailActivity for that article when the row is tapped. bindTo stores the bean that onClick
 * later reads, so bindTo must run before any tap. A placeholder view is shown while Picasso loads
 * the thumbnail and is hidden only on success, so after a failed load it stays visible.
 */
package com.allevel.portal.adapter.Holders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.activities.NewsdetailActivity;
import com.allevel.portal.beans.ListMessageInternalBean;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class WxNewsMoreListHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView tv_news_title;
    private ImageView iv_news_image;
    private Context context;
    private ListMessageInternalBean listMessageInternalBean;
    private ImageView iv_lazy_load;

    /**
     * The click listener is set on the whole row, so a tap anywhere in the item opens the article.
     */
    public WxNewsMoreListHeadHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        itemView.setOnClickListener(this);
        AutoUtils.autoSize(itemView);
        tv_news_title = itemView.findViewById(R.id.tv_news_title); // title
        iv_news_image = itemView.findViewById(R.id.iv_news_image); //image
        iv_lazy_load= (ImageView)itemView.findViewById(R.id.iv_lazy_load);
    }

    public void bindTo(ListMessageInternalBean bean) {
        listMessageInternalBean = bean;
        String  title = listMessageInternalBean.getTitle();
        String imageURL = listMessageInternalBean.getThumbMediaIdUrl();
        tv_news_title.setText(title);
        // The placeholder is shown again on every bind because a recycled holder may have hidden
        // it after loading an earlier image.
        iv_lazy_load.setVisibility(View.VISIBLE);
        Picasso.with(itemView.getContext()).load(imageURL).into(iv_news_image, new Callback() {
            @Override
            public void onSuccess() {
                iv_lazy_load.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(context, NewsdetailActivity.class);
        // The id is turned into text by appending an empty string, whatever type getId returns.
        intent.putExtra("WeiXinId",listMessageInternalBean.getId()+"");
        context.startActivity(intent);
    }
}
