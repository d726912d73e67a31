/*
 * Lets a dynamic animation drive the layout width of the view that WormDotsIndicator.a returns for
 * the stored indicator. The object argument is ignored.
 */
package unnamed;

import android.support.animation.FloatPropertyCompat;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class WormWidthProperty extends FloatPropertyCompat {
    public final WormDotsIndicator mWormDotsIndicator;


    public WormWidthProperty(WormDotsIndicator wormDotsIndicator, String name) {
        super(name);
        this.mWormDotsIndicator = wormDotsIndicator;
    }

    @Override
    public float getValue(Object object) {
        return WormDotsIndicator.a(this.mWormDotsIndicator).getLayoutParams().width;
    }

    @Override
    public void setValue(Object object, float value) {
        // The float is truncated to whole pixels, so 12.7 becomes 12. requestLayout then makes the
        // new width take effect.
        WormDotsIndicator.a(this.mWormDotsIndicator).getLayoutParams().width = (int)value;
        WormDotsIndicator.a(this.mWormDotsIndicator).requestLayout();
    }
}
