// Stand-in for the context holder of StartApp's embedded Open Measurement SDK (not served): the application context
// given at activation (AdsManager).
package unnamed;

import android.content.Context;

public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();
    private Context context;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
