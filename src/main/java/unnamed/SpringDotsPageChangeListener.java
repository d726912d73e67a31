/*
 * Drives a spring animation from pager scroll events. Only onPageScrolled acts; the other two
 * callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class SpringDotsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SpringDotsIndicator indicator;

    public SpringDotsPageChangeListener(SpringDotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // One page step is c + 2·d. The target is (i + v) steps plus e and f, minus half of g. For
        // example, c=10, d=5, i=1 and v=0.5 give 30 before the offsets are added.
        float finalPos = i * (SpringDotsIndicator.c(indicator) + SpringDotsIndicator.d(indicator) * 2)
                         + (SpringDotsIndicator.c(indicator) + SpringDotsIndicator.d(indicator) * 2) * v
                         + SpringDotsIndicator.e(indicator)
                         + SpringDotsIndicator.f(indicator)
                         - SpringDotsIndicator.g(indicator) / 2F;
        // The same target is set as the spring's final position and then animated to.
        SpringDotsIndicator.h(indicator).getSpring().setFinalPosition(finalPos);
        SpringDotsIndicator.h(indicator).animateToFinalPosition(finalPos);
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
