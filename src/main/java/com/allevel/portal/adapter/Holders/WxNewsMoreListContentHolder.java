/*
 * Shows one article of a multi-article message as a title with a thumbnail and opens it on a tap.
 * bindTo keeps the bean, sets the title and loads the thumbnail URL with Picasso. onClick starts
 * NewsdetailActivity with the bean's id as the WeiXinId extra. The adapter hides the line view on
 * the last row.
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
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class WxNewsMoreListContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    private TextView tv_news_title;
    private ImageView iv_news_image;
    private ListMessageInternalBean listMessageInternalBean;
    public View line;

    public WxNewsMoreListContentHolder(View itemView){
        super(itemView);
        // The context comes from the row view that was passed in.
        context = itemView.getContext();
        itemView.setOnClickListener(this);
        AutoUtils.autoSize(itemView);
        tv_news_title = (TextView) itemView.findViewById(R.id.tv_news_title);
        iv_news_image = (ImageView) itemView.findViewById(R.id.iv_news_image);
        line = itemView.findViewById(R.id.line);
    }

    public void bindTo(ListMessageInternalBean listMessageInternalBean){
        this.listMessageInternalBean = listMessageInternalBean;
        String title = listMessageInternalBean.getTitle();
        String imageURL = listMessageInternalBean.getThumbMediaIdUrl();
        tv_news_title.setText(title);
        // centerCrop crops to the 100 by 100 size given by resize, and the lazyload drawable shows
        // until the image arrives.
        Picasso.with(itemView.getContext()).load(imageURL).resize(100,100).centerCrop().placeholder(R.drawable.lazyload).into(iv_news_image);
    }

    @Override
    public void onClick(View v) {
        // bindTo must have run before a tap, since the stored bean is read here; concatenating
        // with "" makes the id a String.
        Intent intent = new Intent(context,NewsdetailActivity.class);
        intent.putExtra("WeiXinId",listMessageInternalBean.getId()+"");
        context.startActivity(intent);
    }
}
