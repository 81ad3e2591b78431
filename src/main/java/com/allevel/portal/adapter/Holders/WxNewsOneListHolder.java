/*
 * Shows a date group that carries a single article: its time, title, digest and thumbnail, and it
 * opens NewsdetailActivity with that article's id when tapped. The constructor finds the views
 * through bindViews before any bindTo sets text on them. bindTo keeps the row bean so that onClick
 * can read the first article again at tap time.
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
import com.allevel.portal.beans.WxRowsBean;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

public class WxNewsOneListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView tv_news_title;
    private TextView tv_news_content;
    private ImageView iv_news_image;
    private TextView tv_news_time;
    private WxRowsBean wxRowsBean;
    private Context context;

    private void bindViews(View itemView) {
        tv_news_time = itemView.findViewById(R.id.tv_news_time); //date time
        tv_news_title = itemView.findViewById(R.id.tv_news_title); // title
        tv_news_content = itemView.findViewById(R.id.tv_news_content); //abstract
        iv_news_image = itemView.findViewById(R.id.iv_news_image); //image
    }

    public WxNewsOneListHolder(View itemView) {
        super(itemView);
        // autoSize runs before the views are looked up, on the same inflated row.
        AutoUtils.autoSize(itemView);
        bindViews(itemView);
        itemView.setOnClickListener(this);
        context = itemView.getContext();

    }

    public void bindTo(WxRowsBean wxRowsBean) {
        // Kept so that onClick reads the bean of the latest bind, not one captured when the holder
        // was made.
        this.wxRowsBean = wxRowsBean;
        tv_news_time.setText(wxRowsBean.getCreateTime());
        // Only the first article is used; an empty list throws IndexOutOfBoundsException here.
        ListMessageInternalBean bean = wxRowsBean.getListMessageInternal().get(0);
        String  title = bean.getTitle();
        String imageURL = bean.getThumbMediaIdUrl();
        String content = bean.getDigest();
        tv_news_content.setText(content);
        tv_news_title.setText(title);
        // Unlike the head holder, no callback or placeholder is used, so the image view just stays
        // as it is until Picasso fills it.
        Picasso.with(itemView.getContext()).load(imageURL).into(iv_news_image);
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(context, NewsdetailActivity.class);
        // Sends the shown article's id under the same "WeiXinId" key the head holder uses.
        intent.putExtra("WeiXinId",wxRowsBean.getListMessageInternal().get(0).getId()+"");
        context.startActivity(intent);
    }
}
