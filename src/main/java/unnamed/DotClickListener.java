/*
 * Click handler that calls setCurrentItem(index, true) on k(indicator) only when every check
 * passes.
 */
package unnamed;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class DotClickListener implements View.OnClickListener {
    public final int index;
    public final DotsIndicator indicator;

    public DotClickListener(DotsIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The checks run left to right, so null is tested before getAdapter is called; index 3
        // with a count of 3 is ignored.
        if (DotsIndicator.j(indicator) && DotsIndicator.k(indicator) != null
                && DotsIndicator.k(indicator).getAdapter() != null
                && index < DotsIndicator.k(indicator).getAdapter().getCount()) {
            DotsIndicator.k(indicator).setCurrentItem(index, true);
        }
    }
}
