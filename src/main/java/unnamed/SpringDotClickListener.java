/*
 * Click handler for the dot at index: a tap asks the object returned by SpringDotsIndicator.b to
 * show item index, with animation.
 */
package unnamed;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class SpringDotClickListener implements View.OnClickListener {
    public final SpringDotsIndicator indicator;
    public final int index;

    public SpringDotClickListener(SpringDotsIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when SpringDotsIndicator.a returns false.
        if (!SpringDotsIndicator.a(indicator)) {
            return;
        }
        // Skips the tap when b or its adapter is null, or when index is past the end; with 3
        // items, index 3 is ignored.
        if (SpringDotsIndicator.b(indicator) != null && SpringDotsIndicator.b(indicator).getAdapter() != null
            && index < SpringDotsIndicator.b(indicator).getAdapter().getCount()) {
            SpringDotsIndicator.b(indicator).setCurrentItem(index, true);
        }
    }
}
