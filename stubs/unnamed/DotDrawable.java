// Stand-in for the dots indicator library's (com.tbuonomo.viewpagerdotsindicator) dot background: a rounded
// GradientDrawable whose colour the page listeners change while the pager scrolls.
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DotDrawable extends GradientDrawable {
    public DotDrawable(int color, float cornerRadius) {
        setColor(color);
        setCornerRadius(cornerRadius);
    }
}
