/*
 * Fills the recommended news list. When banderList has items, position 0 is one banner row showing
 * all of them in a ViewPager, and later positions map into recommendList shifted by headCount().
 * Layout creation, text and image binding and read colours come from
 * NormalNewsRecyclerViewAdapter's static helpers. This class adds only the banner holder and the
 * choice of type label. Both lists are stored by reference and must not be null.
 */
package com.allevel.portal.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.allevel.wmh.cnpc.R;

import com.allevel.portal.adapter.Holders.FooterViewHolder;
import com.allevel.portal.adapter.Holders.HolderRecomendClickListener;
import com.allevel.portal.adapter.Holders.NewsAdvisementHolder;
import com.allevel.portal.adapter.Holders.NewsNoImageHolder;
import com.allevel.portal.adapter.Holders.NewsWithMoreImageHolder;
import com.allevel.portal.adapter.Holders.NewsWithOneImageHolder;
import com.allevel.portal.adapter.Holders.NewsWithOneImageTitleHolder;
import com.allevel.portal.adapter.Holders.NewsWithVideoHolder;
import com.allevel.portal.beans.BanderBean;
import com.allevel.portal.beans.RecommendBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 推荐新闻列表适配器：有轮播广告时第一行为广告轮播（ViewPager），之后按 RecommendBean 的 ShowType 选择行布局
 * （编号同 NormalNewsRecyclerViewAdapter），ShowType 12 为列表底部。
 */
public class RecommendListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * View type used only by the banner row. onCreateViewHolder checks for it before passing every
     * other type to createHolder.
     */
    private final int ITEM_TYPE_RECYCLE_IMAGE_HEADER = 11;

    private Context context;
    private List<RecommendBean> recommendList;
    private List<BanderBean> banderList;

    public RecommendListRecyclerViewAdapter(Context context, List<RecommendBean> recommendList, List<BanderBean> banderList) {
        this.context = context;
        this.recommendList = recommendList;
        this.banderList = banderList;
    }

    /**
     * Number of rows before the news: 1 when there is at least one banner, otherwise 0. Every
     * conversion from position to list index subtracts it.
     */
    private int headCount() {
        return banderList.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_RECYCLE_IMAGE_HEADER) {
            return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_news_banner, parent, false));
        }
        return NormalNewsRecyclerViewAdapter.createHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner is handled first because that row has no RecommendBean behind it.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bindTo(banderList);
            return;
        }
        // Footers are recognised by holder type before any bean is read, so no index lookup is
        // made for them.
        if (holder instanceof FooterViewHolder) {
            return;
        }
        // With banners, position 3 reads recommendList.get(2); without them, it reads get(3).
        RecommendBean bean = recommendList.get(position - headCount());
        if (holder instanceof NewsNoImageHolder) ((NewsNoImageHolder) holder).bindToRecommend(bean);
        if (holder instanceof NewsWithOneImageHolder) ((NewsWithOneImageHolder) holder).bindToRecommend(bean);
        if (holder instanceof NewsWithOneImageTitleHolder) ((NewsWithOneImageTitleHolder) holder).bindToRecommend(bean);
        if (holder instanceof NewsWithMoreImageHolder) ((NewsWithMoreImageHolder) holder).bindToRecommend(bean);
        if (holder instanceof NewsWithVideoHolder) ((NewsWithVideoHolder) holder).bindToRecommend(bean);
        if (holder instanceof NewsAdvisementHolder) ((NewsAdvisementHolder) holder).bindToRecommend(bean);
        // 类型标签：微信公众号名、热点栏目名或栏目名
        String type = !TextUtils.isEmpty(bean.getWeiXinName()) ? bean.getWeiXinName()
                : !TextUtils.isEmpty(bean.getTCategoryName()) ? bean.getTCategoryName() : bean.getCategoryName();
        // For the type label, empty strings count as missing, so an empty WeiXinName falls through
        // to TCategoryName and then CategoryName, which is used even if null. The read-colour id
        // comes from HolderRecomendClickListener.clickedId instead of a bean field.
        NormalNewsRecyclerViewAdapter.bindRow(context, holder, bean.getTitle(), HolderRecomendClickListener.clickedId(bean), type,
                bean.getShowTime(), bean.getPicUrl(), bean.getNewsPicUrls());
    }

    @Override
    public int getItemCount() {
        // One banner row plus one row per bean. For example, 3 banners and 8 beans give 9 rows.
        return headCount() + recommendList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return ITEM_TYPE_RECYCLE_IMAGE_HEADER;
        }
        return recommendList.get(position - headCount()).getShowType();
    }

    /**
     * 轮播广告行：左右滑动切换广告图，下方显示当前广告标题。
     */
    static class BannerHolder extends RecyclerView.ViewHolder {

        private ViewPager vp_banner;
        private TextView tv_banner_title;
        /**
         * Set in bindTo. The page listener and the PagerAdapter read this field when they are
         * called, so both follow the list bound last.
         */
        private List<BanderBean> banderList;

        BannerHolder(View itemView) {
            super(itemView);
            vp_banner = (ViewPager) itemView.findViewById(R.id.vp_banner);
            tv_banner_title = (TextView) itemView.findViewById(R.id.tv_banner_title);
            // Added once in the constructor, so rebinding never adds another listener. It shows
            // the title of the newly selected advert.
            vp_banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tv_banner_title.setText(banderList.get(position).getAdvertiseMentTitle());
                }
            });
        }

        void bindTo(List<BanderBean> list) {
            banderList = list;
            // A new PagerAdapter is installed on every bind, so the pager rebuilds its pages from
            // the current list.
            vp_banner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return banderList.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the ImageView itself as the page key, so a plain
                    // identity check is enough.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    BanderBean bean = banderList.get(position);
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // ImageUrl 是相对路径，与 HomeActivity 的启动广告相同
                    Picasso.with(container.getContext()).load("http://portal.example/" + bean.getImageUrl())
                            .placeholder(R.drawable.lazyload).into(imageView);
                    // The page view must be added to the container here. destroyItem later removes
                    // this same object.
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // The listener fires only when the page changes, so the first title is set here.
            // get(0) needs a non-empty list, which holds because the banner row exists only when
            // banderList has items.
            tv_banner_title.setText(banderList.get(0).getAdvertiseMentTitle());
        }
    }
}
