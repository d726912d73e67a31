/*
 * Data-set observer that, after the default onChanged, passes its indicator to
 * SpringDotsIndicator.i each time the observed data reports a change.
 */
package unnamed;

import android.database.DataSetObserver;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class SpringDotsObserver extends DataSetObserver{

    public final SpringDotsIndicator indicator;

    public SpringDotsObserver(SpringDotsIndicator i) {
        this.indicator = i;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        SpringDotsIndicator.i(indicator);
    }
}
