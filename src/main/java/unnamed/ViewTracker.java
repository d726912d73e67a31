/*
 * Builds a JSON tree of visible views and hands it, with the extractor's collections and a
 * timestamp, to a shared JsonHolder. sendReport serializes a root and passes it to
 * ViewSerializer.deserialize with this as callback. onResult then adds a child node per view, tags
 * it with a key or list, and passes the child back only when no key was found. Static main-looper
 * handlers schedule the runs: scheduleFlush posts an immediate task and a delayed one, and
 * cancelDelayed frees the slot.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ViewTracker implements ViewSerializer.Callback {
    public static ViewTracker sInstance = new ViewTracker();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null means no flush is scheduled through scheduleFlush; cancelDelayed sets it back to null.
     */
    public static Handler sScheduledHandler = null;
    public static final Runnable IMMEDIATE_TASK = new BackgroundRunner();
    public static final Runnable DELAYED_TASK = new DelayedFlushTask();
    /**
     * Reset to 0 by sendReport, then incremented once per node that onResult adds.
     */
    public int mCustomCounter;
    public double mStartTime;
    public List<Object> mCustomValues;
    public JsonHolder mJsonReporter;
    public com.startapp.android.publish.adsCommon.j.a mViewInfoExtractor;
    public com.startapp.android.publish.adsCommon.g.f mViewSerializerFactory;

    public ViewTracker() {
        this.mCustomValues = new ArrayList<>();
        this.mViewInfoExtractor = new com.startapp.android.publish.adsCommon.j.a();
        this.mViewSerializerFactory = new com.startapp.android.publish.adsCommon.g.f();
        this.mJsonReporter = new JsonHolder(new Dispatcher());
    }

    public static void cancelDelayed() {
        if (sScheduledHandler != null) {
            sScheduledHandler.removeCallbacks(DELAYED_TASK);
            sScheduledHandler = null;
        }
    }

    public static Handler getScheduledHandler() {
        return sScheduledHandler;
    }

    public static void cancelPending() {
        cancelDelayed();
    }

    public static Runnable getImmediateTask() {
        return IMMEDIATE_TASK;
    }

    public static Runnable getDelayedTask() {
        return DELAYED_TASK;
    }

    public final void recordView(View view, ViewSerializer viewSerializer, JSONObject jSONObject, int i) {
        // The mode flag is true only for ViewStates.FULL; sendReport always passes FULL for the
        // root.
        viewSerializer.deserialize(view, jSONObject, this, i == ViewStates.FULL);
    }

    public static ViewTracker getInstance() {
        return sInstance;
    }

    public static void sendReport(ViewTracker viewTracker) {
        viewTracker.mCustomCounter = 0;
        viewTracker.mStartTime = AdsManager.currentTime();
        viewTracker.mViewInfoExtractor.d();
        // Read once, so both reports carry the same time.
        double timestamp = AdsManager.currentTime();
        ViewSerializer serializer = viewTracker.mViewSerializerFactory.a();
        // The attribute report goes out only when c() is non-empty. The tree report goes out only
        // when b() is non-empty; otherwise the reporter is reset.
        if (viewTracker.mViewInfoExtractor.c().size() > 0) {
            viewTracker.mJsonReporter.setAttribute(serializer.serialize(null), viewTracker.mViewInfoExtractor.c(), timestamp);
        }
        if (viewTracker.mViewInfoExtractor.b().size() > 0) {
            // This is a fresh root, separate from the one given to setAttribute. recordView runs
            // on it before finalizeTree and setValue, in that order.
            JSONObject serialize = serializer.serialize(null);
            viewTracker.recordView(null, serializer, serialize, ViewStates.FULL);
            JsonTreeUtils.finalizeTree(serialize);
            viewTracker.mJsonReporter.setValue(serialize, viewTracker.mViewInfoExtractor.b(), timestamp);
        } else {
            viewTracker.mJsonReporter.reset();
        }
        viewTracker.mViewInfoExtractor.e();
        AdsManager.currentTime();
        if (viewTracker.mCustomValues.size() > 0) {

            for (Object obj : viewTracker.mCustomValues) {

            }
        }
    }

    @Override
    public final void onResult(View view, ViewSerializer viewSerializer, JSONObject jSONObject) {
        // Invisible views and views rated IGNORED add no node and do not count.
        if (AdTimer.isViewVisible(view)) {
            int state = this.mViewInfoExtractor.c(view);
            if (state != ViewStates.IGNORED) {
                JSONObject serialize = viewSerializer.serialize(view);
                JsonTreeUtils.addChild(jSONObject, serialize);
                boolean handled;
                String key = this.mViewInfoExtractor.a(view);
                // A view with a key gets the key attached, and recordView is skipped for it.
                if (key != null) {
                    JsonTreeUtils.attachKey(serialize, key);
                    this.mViewInfoExtractor.f();


                    handled = true;
                } else {
                    handled = false;
                }
                if (!handled) {
                    ArrayList<String> list = this.mViewInfoExtractor.b(view);
                    if (list != null) {
                        JsonTreeUtils.attachList(serialize, list);
                    }
                    // Passes this view's own state, so FULL mode is decided view by view.
                    recordView(view, viewSerializer, serialize, state);
                }
                this.mCustomCounter++;
            }
        }
    }

    public static void scheduleFlush() {
        // Only a call made while the slot is empty posts anything. IMMEDIATE_TASK runs on the next
        // main-loop turn and DELAYED_TASK 200 ms later.
        if (sScheduledHandler == null) {
            sScheduledHandler = new Handler(Looper.getMainLooper());
            sScheduledHandler.post(IMMEDIATE_TASK);
            sScheduledHandler.postDelayed(DELAYED_TASK, 200);
        }
    }

    public static JsonHolder getJsonReporter(ViewTracker viewTracker) {
        return viewTracker.mJsonReporter;
    }

    /**
     * Clears the custom values before posting RestartTask, so they are already empty by the time
     * it runs.
     */
    public final void restart() {
        cancelDelayed();
        this.mCustomValues.clear();
        mainHandler.post(new RestartTask(this));
    }
}
