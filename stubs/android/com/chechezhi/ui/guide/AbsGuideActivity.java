// Stand-in for the guide library's AbsGuideActivity (com.chechezhi.ui.guide, not served here): a ViewPager of the
// guide pages with a row of dots at the bottom.
package com.chechezhi.ui.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public abstract class AbsGuideActivity extends FragmentActivity {

    private List<SinglePage> mPages;
    private LinearLayout mDots;

    public abstract List<SinglePage> buildGuideContent();

    public abstract boolean drawDot();

    /** Dot of the other pages; null draws a grey circle. */
    public abstract Bitmap dotDefault();

    /** Dot of the current page; null draws a dark circle. */
    public abstract Bitmap dotSelected();

    public abstract int getPagerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPages = buildGuideContent();
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        pager.setId(getPagerId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment custom = mPages.get(position).mCustomFragment;
                return custom != null ? custom : PictureFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
        if (drawDot()) {
            mDots = new LinearLayout(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(24);
            root.addView(mDots, lp);
            for (int i = 0; i < mPages.size(); i++) {
                ImageView dot = new ImageView(this);
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(8), dp(8));
                dlp.leftMargin = dlp.rightMargin = dp(4);
                mDots.addView(dot, dlp);
            }
            showDot(0);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showDot(position);
                }
            });
        }
        setContentView(root);
    }

    private void showDot(int selected) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ImageView dot = (ImageView) mDots.getChildAt(i);
            Bitmap bitmap = i == selected ? dotSelected() : dotDefault();
            if (bitmap != null) {
                dot.setImageBitmap(bitmap);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(i == selected ? 0xFF555555 : 0xFFCCCCCC);
                dot.setImageDrawable(circle);
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A picture page; it reads its drawable from the activity's pages, so it also works when restored. */
    public static class PictureFragment extends Fragment {

        static PictureFragment newInstance(int position) {
            PictureFragment fragment = new PictureFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AbsGuideActivity activity = (AbsGuideActivity) getActivity();
            image.setImageDrawable(activity.mPages.get(getArguments().getInt("position")).mBackground);
            return image;
        }
    }
}
