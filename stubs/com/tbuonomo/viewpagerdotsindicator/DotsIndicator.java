// Stand-in for com.tbuonomo.viewpagerdotsindicator.DotsIndicator (ViewPager dots indicator; the served 4.x needs
// AndroidX): a row of dots, one per page of an android.support ViewPager, the current one widened. It is driven by
// the library's own pieces kept in unnamed (DotsPageChangeListener, DotClickListener, DotsObserver), which reach its
// state through the static accessors below.
package com.tbuonomo.viewpagerdotsindicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DotClickListener;
import unnamed.DotDrawable;
import unnamed.DotsObserver;
import unnamed.DotsPageChangeListener;
import unnamed.ThemeColors;

public class DotsIndicator extends LinearLayout {
    private final List<ImageView> dots = new ArrayList<>();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final float dotsSize, dotsSpacing, dotsWidthFactor = 2.5f;
    private final int dotsColor, selectedDotColor;
    private final boolean dotsClickable = true, progressMode = false;
    private ViewPager viewPager;
    private DotsPageChangeListener pageChangeListener;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attrs are ignored: dot size 16 dp, spacing 4 dp, width factor 2.5, clickable dots, no
     * progress mode and the theme's primary colour for both dot colours are all fixed here, where
     * the library reads these from its XML attributes.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        dotsSize = 16 * density;
        dotsSpacing = 4 * density;
        dotsColor = selectedDotColor = ThemeColors.getPrimaryColor(context);
    }

    /** The pager needs its adapter already set; the dots follow the adapter's count from then on. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A pager with no adapter fails here with a NullPointerException, where the library checks
        // first and throws an IllegalStateException.
        viewPager.getAdapter().registerDataSetObserver(new DotsObserver(this));
        refreshDots();
    }

    private void refreshDots() {
        int count = viewPager.getAdapter().getCount();
        while (dots.size() < count) {
            ImageView dot = new ImageView(getContext());
            dot.setBackground(new DotDrawable(dotsColor, dotsSize / 2));
            dot.setOnClickListener(new DotClickListener(this, dots.size()));
            LayoutParams params = new LayoutParams((int) dotsSize, (int) dotsSize);
            params.setMargins((int) dotsSpacing, 0, (int) dotsSpacing, 0);
            dots.add(dot);
            addView(dot, params);
        }
        while (dots.size() > count) {
            dots.remove(dots.size() - 1);
            removeViewAt(dots.size());
        }
        for (ImageView dot : dots) {
            a(this, dot, (int) dotsSize);
            ((DotDrawable) dot.getBackground()).setColor(dotsColor);
        }
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new DotsPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (count > 0) {
            pageChangeListener.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
        }
    }

    public static void a(DotsIndicator indicator, ImageView dot, int width) {
        dot.getLayoutParams().width = width;
        dot.requestLayout();
    }

    public static int c(DotsIndicator indicator) {
        return indicator.selectedDotColor;
    }

    public static int d(DotsIndicator indicator) {
        return indicator.dotsColor;
    }

    public static ArgbEvaluator e(DotsIndicator indicator) {
        return indicator.argbEvaluator;
    }

    public static boolean f(DotsIndicator indicator) {
        return indicator.progressMode;
    }

    public static void g(DotsIndicator indicator) {
        indicator.refreshDots();
    }

    public static boolean j(DotsIndicator indicator) {
        return indicator.dotsClickable;
    }

    public static ViewPager k(DotsIndicator indicator) {
        return indicator.viewPager;
    }

    public static List<ImageView> l(DotsIndicator indicator) {
        return indicator.dots;
    }

    public static float m(DotsIndicator indicator) {
        return indicator.dotsSize;
    }

    public static float n(DotsIndicator indicator) {
        return indicator.dotsWidthFactor;
    }
}
