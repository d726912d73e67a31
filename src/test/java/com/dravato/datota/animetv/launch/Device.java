package com.dravato.datota.animetv.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Host side: runs the app's activities under Robolectric as a device would. It starts the activities
 * that the app starts, finishes those that the app finishes, hands results back, and idles the main
 * looper while background work goes on.
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();

    /** Starts the MAIN/LAUNCHER activity that the manifest names. */
    public Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).get(0).activityInfo.getComponentName());
        }
        start(intent);
        return settle(1500);
    }

    /** Starts an activity with the intent that the app itself would send, then settles. */
    public Activity open(Intent intent) {
        start(intent);
        return settle(500);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Intents the app sent to other apps (store, browser, mail...). */
    public List<Intent> outside() {
        return outside;
    }

    /**
     * Runs the main looper for about ms milliseconds of both real and looper time, following the
     * activities started and finished.
     */
    public Activity settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return current();
    }

    /** Waits until the condition holds or the time is up. */
    public boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(100);
            try {
                if (condition.call()) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private void start(Intent intent) {
        start(intent, null);
    }

    private void start(Intent intent, Activity caller) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> c =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
            if (caller != null) shadowOf(c.get()).setCallingActivity(caller.getComponentName());
            c.create();
            if (c.get().isFinishing()) {
                // an activity that finishes in onCreate goes no further, as on a device
                c.destroy();
                ShadowActivity.IntentForResult next = shadowOf(c.get()).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null) start(next.intent);
                else if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                return;
            }
            stack.add(c.start().postCreate(null).resume().visible());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = 0; i < stack.size(); i++) {
                Activity a = stack.get(i).get();
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
                    Intent intent = next.intent;
                    if (intent.getComponent() == null) {
                        outside.add(intent);
                        continue;
                    }
                    start(intent, next.requestCode >= 0 ? a : null);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (!c.get().isFinishing()) continue;
                boolean top = i == stack.size() - 1;
                Activity finished = c.get();
                if (top) c.pause().stop();
                c.destroy();
                stack.remove(i);
                if (i > 0) {
                    Activity prev = stack.get(i - 1).get();
                    ShadowActivity sf = shadowOf(finished);
                    try {
                        shadowOf(prev).receiveResult(finished.getIntent(), sf.getResultCode(), sf.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // the previous activity did not start it for a result
                    }
                }
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
        }
    }

    /** The window on top: the latest dialog that is showing, else the current activity's. */
    public View topWindow() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id == 0 ? null : topWindow().findViewById(id);
        if (v == null && id != 0) v = current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on screen");
        return v;
    }

    public void click(String idName) {
        find(idName).performClick();
        settle(300);
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        settle(300);
    }

    /** Clicks item n of a list (RecyclerView or AdapterView) by its id, or of the dialog's list ("dialog"). */
    public void clickItem(String idName, int n) {
        View list;
        if ("dialog".equals(idName)) {
            Dialog d = ShadowDialog.getLatestDialog();
            list = d instanceof AlertDialog ? ((AlertDialog) d).getListView()
                    : ((android.support.v7.app.AlertDialog) d).getListView();
        } else {
            list = find(idName);
        }
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            settle(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException(idName + " has no item " + n);
            View target = clickable(h.itemView);
            (target == null ? h.itemView : target).performClick();
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        }
        settle(300);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    public void back() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.onBackPressed();
        else current().onBackPressed();
        settle(300);
    }
}
