/*
 * Data-set observer that, on every change notification, runs the base handler and then calls
 * DotsIndicator.g with the stored indicator.
 */
package unnamed;

import android.database.DataSetObserver;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class DotsObserver extends DataSetObserver {
    public final DotsIndicator indicator;

    public DotsObserver(DotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        DotsIndicator.g(indicator);
    }
}
