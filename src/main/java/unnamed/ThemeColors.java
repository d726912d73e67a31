/*
 * Reads colorPrimary from the context's theme. With resolveRefs true, references are followed, so
 * data holds the final color value.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ThemeColors {
    public static int getPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }
}
