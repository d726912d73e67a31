// Stand-in for com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator (ViewPager dots indicator; the served 4.x needs
// AndroidX): a row of ring dots, one per page of an android.support ViewPager, and a filled "worm" that stretches to
// the next dot and then catches up as the pager scrolls. Its width is animated through the library's own
// WormWidthProperty kept in unnamed, which reaches the worm through the static accessor a().
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.animation.SpringAnimation;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.DotDrawable;
import unnamed.ThemeColors;
import unnamed.WormWidthProperty;

public class WormDotsIndicator extends FrameLayout {
    private final LinearLayout strokeDots;
    private final View worm;
    private final SpringAnimation wormXSpring, wormWidthSpring;
    private final float dotsSize, dotsSpacing;
    private final int color;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            float step = dotsSize + dotsSpacing * 2;
            // first tenth: on the dot; middle: stretched over this dot and the next; last tenth: on the next dot
            int dot = positionOffset > 0.9f ? position + 1 : position;
            float width = positionOffset >= 0.1f && positionOffset <= 0.9f ? dotsSize + step : dotsSize;
            wormXSpring.animateToFinalPosition(dot * step);
            wormWidthSpring.animateToFinalPosition(width);
        }
    };

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotsSize = 16 * density;
        dotsSpacing = 4 * density;
        color = ThemeColors.getPrimaryColor(context);

        strokeDots = new LinearLayout(context);
        addView(strokeDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        worm = new View(context);
        worm.setBackground(new DotDrawable(color, dotsSize / 2));
        LayoutParams params = new LayoutParams((int) dotsSize, (int) dotsSize, Gravity.CENTER_VERTICAL);
        params.leftMargin = (int) dotsSpacing;
        addView(worm, params);
        wormXSpring = new SpringAnimation(worm, SpringAnimation.TRANSLATION_X, 0);
        wormXSpring.getSpring().setDampingRatio(1f).setStiffness(300f);
        wormWidthSpring = new SpringAnimation(this, new WormWidthProperty(this, "DotsWidth"), dotsSize);
        wormWidthSpring.getSpring().setDampingRatio(1f).setStiffness(300f);
    }

    /** The pager needs its adapter already set; the dots follow the adapter's count from then on. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshDots();
            }
        });
        viewPager.addOnPageChangeListener(pageChangeListener);
        refreshDots();
    }

    private void refreshDots() {
        int count = viewPager.getAdapter().getCount();
        while (strokeDots.getChildCount() < count) {
            final int page = strokeDots.getChildCount();
            ImageView dot = new ImageView(getContext());
            DotDrawable ring = new DotDrawable(Color.TRANSPARENT, dotsSize / 2);
            ring.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), color);
            dot.setBackground(ring);
            dot.setOnClickListener(v -> {
                if (page < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(page, true);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dotsSize, (int) dotsSize);
            params.setMargins((int) dotsSpacing, 0, (int) dotsSpacing, 0);
            strokeDots.addView(dot, params);
        }
        while (strokeDots.getChildCount() > count) {
            strokeDots.removeViewAt(strokeDots.getChildCount() - 1);
        }
        pageChangeListener.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }

    public static View a(WormDotsIndicator indicator) {
        return indicator.worm;
    }
}
