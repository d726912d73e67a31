// Stand-in for com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator (ViewPager dots indicator; the served 4.x
// needs AndroidX): a row of ring dots, one per page of an android.support ViewPager, and a filled dot that springs
// along them as the pager scrolls. It is driven by the library's own pieces kept in unnamed
// (SpringDotsPageChangeListener, SpringDotClickListener, SpringDotsObserver), which reach its state through the
// static accessors below.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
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
import unnamed.SpringDotClickListener;
import unnamed.SpringDotsObserver;
import unnamed.SpringDotsPageChangeListener;
import unnamed.ThemeColors;

public class SpringDotsIndicator extends FrameLayout {
    private final LinearLayout strokeDots;
    private final View dotIndicator;
    private final SpringAnimation dotIndicatorSpring;
    private final float dotsSize, dotsSpacing, horizontalMargin, dotsStrokeWidth, dotIndicatorAdditionalSize;
    private final int color;
    private final boolean dotsClickable = true;
    private ViewPager viewPager;
    private SpringDotsPageChangeListener pageChangeListener;

    public SpringDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attrs are ignored: dot size, spacing, margin, stroke width and colour (the theme's
     * primary) are fixed here, where the library reads them from its XML attributes.
     */
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotsSize = 16 * density;
        dotsSpacing = 4 * density;
        horizontalMargin = 4 * density;
        dotsStrokeWidth = 2 * density;
        dotIndicatorAdditionalSize = density;
        color = ThemeColors.getPrimaryColor(context);

        strokeDots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        params.leftMargin = params.rightMargin = (int) horizontalMargin;
        addView(strokeDots, params);

        // centred on a ring: the ring's inside plus the additional size, placed by translationX (see SpringDotsPageChangeListener)
        int indicatorSize = (int) (dotsSize - 2 * dotsStrokeWidth + dotIndicatorAdditionalSize);
        dotIndicator = new View(context);
        dotIndicator.setBackground(new DotDrawable(color, indicatorSize / 2f));
        params = new LayoutParams(indicatorSize, indicatorSize, Gravity.CENTER_VERTICAL);
        params.leftMargin = (int) dotsSpacing;
        addView(dotIndicator, params);
        dotIndicatorSpring = new SpringAnimation(dotIndicator, SpringAnimation.TRANSLATION_X, 0);
        // Damping ratio 1 and stiffness 300 are fixed, so the dot slides to its place without
        // bouncing; the library takes both from its dampingRatio and stiffness attributes.
        dotIndicatorSpring.getSpring().setDampingRatio(1f).setStiffness(300f);
    }

    /** The pager needs its adapter already set; the dots follow the adapter's count from then on. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A pager with no adapter fails here with a NullPointerException, where the library checks
        // first and throws an IllegalStateException.
        viewPager.getAdapter().registerDataSetObserver(new SpringDotsObserver(this));
        refreshDots();
    }

    private void refreshDots() {
        int count = viewPager.getAdapter().getCount();
        while (strokeDots.getChildCount() < count) {
            ImageView dot = new ImageView(getContext());
            DotDrawable ring = new DotDrawable(Color.TRANSPARENT, dotsSize / 2);
            ring.setStroke((int) dotsStrokeWidth, color);
            dot.setBackground(ring);
            dot.setOnClickListener(new SpringDotClickListener(this, strokeDots.getChildCount()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dotsSize, (int) dotsSize);
            params.setMargins((int) dotsSpacing, 0, (int) dotsSpacing, 0);
            strokeDots.addView(dot, params);
        }
        while (strokeDots.getChildCount() > count) {
            strokeDots.removeViewAt(strokeDots.getChildCount() - 1);
        }
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new SpringDotsPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }

    public static boolean a(SpringDotsIndicator indicator) {
        return indicator.dotsClickable;
    }

    public static ViewPager b(SpringDotsIndicator indicator) {
        return indicator.viewPager;
    }

    public static float c(SpringDotsIndicator indicator) {
        return indicator.dotsSize;
    }

    public static float d(SpringDotsIndicator indicator) {
        return indicator.dotsSpacing;
    }

    public static float e(SpringDotsIndicator indicator) {
        return indicator.horizontalMargin;
    }

    public static float f(SpringDotsIndicator indicator) {
        return indicator.dotsStrokeWidth;
    }

    public static float g(SpringDotsIndicator indicator) {
        return indicator.dotIndicatorAdditionalSize;
    }

    public static SpringAnimation h(SpringDotsIndicator indicator) {
        return indicator.dotIndicatorSpring;
    }

    public static void i(SpringDotsIndicator indicator) {
        indicator.refreshDots();
    }
}
