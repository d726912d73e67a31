/*
 * Resizes and recolors the indicator's dot views as the pager scrolls. onPageScrolled shrinks the
 * dot at position and grows the dot at nextPosition as positionOffset rises, then redraws.
 * onPageSelected sets the chosen dot to size m, and getCount is the size of l.
 */
package unnamed;

import android.widget.ImageView;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class DotsPageChangeListener extends DotsPagerHelper {
    public final DotsIndicator indicator;

    public DotsPageChangeListener(DotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, int nextPosition, float positionOffset) {
        if (position == -1) return;

        ImageView selected = DotsIndicator.l(indicator).get(position);

        // The size runs from m*n at offset 0 down to m at offset 1. For example, with m 10, n 2
        // and offset 0.25, this dot gets 17.5, cast to 17, and the next dot gets 12.5, cast to 12.
        int selectedSize = (int) (DotsIndicator.m(indicator)
                + (DotsIndicator.m(indicator) * (DotsIndicator.n(indicator) - 1) * (1 - positionOffset)));
        DotsIndicator.a(indicator, selected, selectedSize);

        // When nextPosition is -1, only the first dot is resized and nothing is recolored.
        if (nextPosition == -1) return;
        ImageView unselected = DotsIndicator.l(indicator).get(nextPosition);
        if (unselected != null) {
            int unselectedSize = (int) (DotsIndicator.m(indicator)
                    + (DotsIndicator.m(indicator) * (DotsIndicator.n(indicator) - 1) * positionOffset));
            DotsIndicator.a(indicator, unselected, unselectedSize);

            DotDrawable selectedBg = (DotDrawable) selected.getBackground();
            DotDrawable unselectedBg = (DotDrawable) unselected.getBackground();

            // Colors are blended through e only when c and d differ. The first dot keeps c
            // outright when f is set and position is at or before k's current item.
            if (DotsIndicator.c(indicator) != DotsIndicator.d(indicator)) {
                int selectedDot = (int) DotsIndicator.e(indicator).evaluate(positionOffset
                        , DotsIndicator.c(indicator), DotsIndicator.d(indicator));
                int unselectedDot = (Integer) DotsIndicator.e(indicator).evaluate(positionOffset
                        , DotsIndicator.d(indicator), DotsIndicator.c(indicator));

                unselectedBg.setColor(unselectedDot);

                if (DotsIndicator.f(indicator) && position <= DotsIndicator.k(indicator).getCurrentItem()) {
                    selectedBg.setColor(DotsIndicator.c(indicator));

                } else {
                    selectedBg.setColor(selectedDot);
                }
            }
        }

        indicator.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        ImageView selectedDot = DotsIndicator.l(indicator).get(position);
        DotsIndicator.a(indicator, selectedDot, (int) DotsIndicator.m(indicator));
    }

    @Override
    public int getCount() {
        return DotsIndicator.l(indicator).size();
    }
}
