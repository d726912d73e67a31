// Stand-in for the repeating walk of StartApp's embedded Open Measurement SDK's view tracker (not served): while
// ViewTracker has a scheduled handler, walks the view tree now and again 200 ms later.
package unnamed;

import android.os.Handler;

public final class DelayedFlushTask implements Runnable {
    @Override
    public void run() {
        Handler handler = ViewTracker.getScheduledHandler();
        if (handler != null) {
            handler.post(ViewTracker.getImmediateTask());
            handler.postDelayed(ViewTracker.getDelayedTask(), 200);
        }
    }
}
