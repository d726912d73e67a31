package unnamed;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class DotClickListener2 implements View.OnClickListener {
    public final SpringDotsIndicator indicator;
    public final int index;

    public DotClickListener2(SpringDotsIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (!SpringDotsIndicator.a(indicator)) {
            return;
        }
        if (SpringDotsIndicator.b(indicator) != null && SpringDotsIndicator.b(indicator).getAdapter() != null
            && index < SpringDotsIndicator.b(indicator).getAdapter().getCount()) {
            SpringDotsIndicator.b(indicator).setCurrentItem(index, true);
        }
    }
}
