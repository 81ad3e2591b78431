/*
 * Fills a RecyclerView with a news list. Positions below advisementList.size() are advert rows,
 * and every later position maps into newsList shifted by that count. getItemViewType returns a
 * layout type, createHolder inflates the matching holder, and onBindViewHolder gives the holder
 * its data before bindRow fills the text and images. The static helpers createHolder, bindRow,
 * setTitle and loadImage are package-private, and RecommendListRecyclerViewAdapter calls them too.
 * Both lists are stored by reference rather than copied.
 */
package com.allevel.portal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.adapter.Holders.FooterViewHolder;
import com.allevel.portal.adapter.Holders.HolderClickListener;
import com.allevel.portal.adapter.Holders.NewsAdvisementHolder;
import com.allevel.portal.adapter.Holders.NewsNoImageHolder;
import com.allevel.portal.adapter.Holders.NewsWithMoreImageHolder;
import com.allevel.portal.adapter.Holders.NewsWithOneImageHolder;
import com.allevel.portal.adapter.Holders.NewsWithOneImageTitleHolder;
import com.allevel.portal.adapter.Holders.NewsWithVideoHolder;
import com.allevel.portal.beans.News;
import com.allevel.portal.beans.NewsAdvisement;
import com.allevel.portal.util.SpManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 普通新闻列表适配器：广告排在列表最前面（每条一行），之后的新闻按 ShowType 选择行布局，ShowType 12 为列表底部。
 * ShowType 的编号与 RecommendListRecyclerViewAdapter 相同。
 */
public class NormalNewsRecyclerViewAdapter extends RecyclerView.Adapter {

    /*Item类型，即 News / RecommendBean 的 ShowType*/
    static final int ITEM_ONE_IMAGE = 1;         // 右侧单图
    static final int ITEM_ONE_IMAGE_TITLE = 2;   // 标题加大图
    static final int ITEM_MORE_IMAGE = 3;        // 三图
    static final int ITEM_VIDEO = 4;             // 视频
    static final int ITEM_ADVISEMENT = 5;        // 广告（大图加一行文字）
    /**
     * Footer type. Its row is bound to nothing, but a News with this ShowType must still occupy
     * that position in newsList.
     */
    static final int ITEM_TYPE_FOOTER = 12;

    private Context context;
    /**
     * Element 0 of this list appears at list position advisementList.size().
     */
    private List<News> newsList;
    private List<NewsAdvisement> advisementList;

    /**
     * Neither list may be null, because getItemCount and every position lookup call size() on
     * both.
     */
    public NormalNewsRecyclerViewAdapter(Context context, List<News> newsList, List<NewsAdvisement> advisementList) {
        this.context = context;
        this.newsList = newsList;
        this.advisementList = advisementList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(context, parent, viewType);
    }

    /**
     * 按类型创建行，未知的 ShowType 按无图新闻显示。
     */
    static RecyclerView.ViewHolder createHolder(Context context, ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // ShowType 0 has no case of its own, so it takes the default no-image layout. So does any
        // other unlisted value, such as 7.
        switch (viewType) {
            case ITEM_ONE_IMAGE:
                return new NewsWithOneImageHolder(inflater.inflate(R.layout.item_news_one_image, parent, false), context);
            case ITEM_ONE_IMAGE_TITLE:
                return new NewsWithOneImageTitleHolder(inflater.inflate(R.layout.item_news_one_image_title, parent, false), context);
            case ITEM_MORE_IMAGE:
                return new NewsWithMoreImageHolder(inflater.inflate(R.layout.item_news_more_image, parent, false), context);
            case ITEM_VIDEO:
                return new NewsWithVideoHolder(inflater.inflate(R.layout.item_news_video, parent, false), context);
            case ITEM_ADVISEMENT:
                return new NewsAdvisementHolder(inflater.inflate(R.layout.item_news_advisement, parent, false), context);
            case ITEM_TYPE_FOOTER:
                // The footer holder is the only one built without a context.
                return new FooterViewHolder(inflater.inflate(R.layout.item_recycler_footer_view, parent, false));
            default:
                return new NewsNoImageHolder(inflater.inflate(R.layout.item_news_no_image, parent, false), context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Adverts take the first positions. For position p at or beyond the advert count, the news
        // index is p minus that count; with 2 adverts, position 5 binds newsList.get(3). The cast
        // below holds because getItemViewType returns ITEM_ADVISEMENT for every advert position.
        if (position < advisementList.size()) {
            // 广告行点击时按新闻打开，所以用它的 NewsId 造一条 News 交给 holder
            NewsAdvisement advisement = advisementList.get(position);
            News news = new News();
            news.setNewsId(advisement.getNewsId());
            ((NewsAdvisementHolder) holder).bindTo(news);
            // Id, category and time are passed as null because the NewsAdvisementHolder branch of
            // bindRow reads only the title and picture.
            bindRow(context, holder, advisement.getTitle(), null, null, null, advisement.getPicUrl(), null);
            return;
        }
        // The News is read before the footer check, so a footer position must still have a
        // matching element in newsList.
        News news = newsList.get(position - advisementList.size());
        if (holder instanceof FooterViewHolder) {
            return;
        }
        // Each check casts only when the holder is of that type. The holder receives its News
        // here, before bindRow sets the visible fields.
        if (holder instanceof NewsNoImageHolder) ((NewsNoImageHolder) holder).bindTo(news);
        if (holder instanceof NewsWithOneImageHolder) ((NewsWithOneImageHolder) holder).bindTo(news);
        if (holder instanceof NewsWithOneImageTitleHolder) ((NewsWithOneImageTitleHolder) holder).bindTo(news);
        if (holder instanceof NewsWithMoreImageHolder) ((NewsWithMoreImageHolder) holder).bindTo(news);
        if (holder instanceof NewsWithVideoHolder) ((NewsWithVideoHolder) holder).bindTo(news);
        if (holder instanceof NewsAdvisementHolder) ((NewsAdvisementHolder) holder).bindTo(news);
        // The category name fills the type label, and the news id decides the read colour in
        // setTitle.
        bindRow(context, holder, news.getTitle(), news.getNewsId(), news.getCategoryName(), news.getShowTime(),
                news.getPicUrl(), news.getNewsPicUrls());
    }

    /**
     * 把一行的文字和图片填进 holder 的公开控件（两个新闻适配器共用）。
     * 广告样式的行把标题显示在 tv_news_source 中。
     */
    static void bindRow(Context context, RecyclerView.ViewHolder holder, String title, String id, String type,
                        String time, String picUrl, List<String> picUrls) {
        // The branches are tested in order and only the first matching one runs. A holder that
        // matches none, such as the footer, is left unchanged.
        if (holder instanceof NewsNoImageHolder) {
            NewsNoImageHolder h = (NewsNoImageHolder) holder;
            setTitle(context, h.tv_news_title, title, id);
            h.tv_news_type.setText(type);
            h.tv_news_time.setText(time);
        } else if (holder instanceof NewsWithOneImageHolder) {
            NewsWithOneImageHolder h = (NewsWithOneImageHolder) holder;
            setTitle(context, h.tv_news_title, title, id);
            h.tv_news_type.setText(type);
            h.tv_news_time.setText(time);
            loadImage(context, picUrl, h.iv_news_image);
        } else if (holder instanceof NewsWithOneImageTitleHolder) {
            NewsWithOneImageTitleHolder h = (NewsWithOneImageTitleHolder) holder;
            setTitle(context, h.tv_news_title, title, id);
            h.tv_news_type.setText(type);
            h.tv_news_time.setText(time);
            loadImage(context, picUrl, h.iv_news_image);
        } else if (holder instanceof NewsWithMoreImageHolder) {
            NewsWithMoreImageHolder h = (NewsWithMoreImageHolder) holder;
            setTitle(context, h.tv_news_title, title, id);
            h.tv_news_type.setText(type);
            h.tv_news_time.setText(time);
            ImageView[] images = {h.iv_news_1, h.iv_news_2, h.iv_news_3};
            for (int i = 0; i < images.length; i++) {
                // Slots past the end of picUrls, or all three when it is null, get a null URL and
                // show the placeholder. For example, two URLs fill iv_news_1 and iv_news_2, and
                // iv_news_3 keeps lazyload.
                loadImage(context, picUrls != null && i < picUrls.size() ? picUrls.get(i) : null, images[i]);
            }
        } else if (holder instanceof NewsWithVideoHolder) {
            final NewsWithVideoHolder h = (NewsWithVideoHolder) holder;
            setTitle(context, h.tv_news_title, title, id);
            h.tv_news_type.setText(type);
            h.tv_news_time.setText(time);
            // 预览图加载成功前显示占位图
            h.iv_lazy_load.setVisibility(View.VISIBLE);
            // Picasso rejects an empty path string but accepts null, so an empty URL is turned
            // into null before loading.
            Picasso.with(context).load(TextUtils.isEmpty(picUrl) ? null : picUrl).into(h.iv_news_video_image, new Callback() {
                @Override
                public void onSuccess() {
                    h.iv_lazy_load.setVisibility(View.GONE);
                }

                // On failure nothing changes, so the placeholder stays visible over the preview.
                @Override
                public void onError() {
                }
            });
        } else if (holder instanceof NewsAdvisementHolder) {
            NewsAdvisementHolder h = (NewsAdvisementHolder) holder;
            h.tv_news_source.setText(title);
            loadImage(context, picUrl, h.iv_advisement_image);
        }
    }

    /**
     * 已点击过（id 在 "clickedNewsId" 中）的标题显示为已读颜色，其余恢复为黑色（holder 会被复用）。
     */
    static void setTitle(Context context, TextView tv, String title, String id) {
        tv.setText(title);
        // The clicked ids are reread from SpManager on every bind, so an id added since the last
        // bind takes effect when the row is rebound.
        String clickedIds = SpManager.getInstance(context).getString("clickedNewsId", "");
        // A null or empty id always gives the unread colour. Matching against the stored string is
        // done by HolderClickListener.isClicked.
        boolean read = !TextUtils.isEmpty(id) && HolderClickListener.isClicked(clickedIds, id);
        tv.setTextColor(context.getResources().getColor(read ? R.color.news_item_pressed : R.color.black));
    }

    /**
     * Shows lazyload while the image loads. An empty or null URL is turned into null, so only the
     * placeholder appears.
     */
    static void loadImage(Context context, String url, ImageView iv) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).placeholder(R.drawable.lazyload).into(iv);
    }

    @Override
    public int getItemCount() {
        // For example, 2 adverts and 10 news items (footer included) give 12 rows.
        return advisementList.size() + newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Advert positions always report ITEM_ADVISEMENT. News positions report their raw
        // ShowType, which createHolder maps to a layout.
        if (position < advisementList.size()) {
            return ITEM_ADVISEMENT;
        }
        return newsList.get(position - advisementList.size()).getShowType();
    }
}
