package com.dravato.datota.animetv.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Host side: runs the app's activities under Robolectric as a device would. It starts the activities
 * that the app starts, finishes those that the app finishes, hands results back, and idles the main
 * looper while background work goes on. It answers the app's permission requests as a person tapping
 * "Allow" would, hands the requests that other apps of the device answer to them (Host.answer), and gives
 * each video view that is shown its surface, as a device's display does. Its download manager fetches the
 * files that the app enqueues.
 */
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    private long downloads; // the download manager's requests handled so far (its ids count from 0)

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

    /** Intents the app sent to other apps (store, browser, mail, permission requests...). */
    public List<Intent> outside() {
        return outside;
    }

    /** An intent as a line: action, data, type and extras (an intent in the extras in brackets). */
    public static String describe(Intent intent) {
        StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) b.append(' ').append(intent.getData());
        if (intent.getType() != null) b.append(' ').append(intent.getType());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Collections.<String>emptySet() : new TreeSet<>(extras.keySet())) {
            Object v = extras.get(key);
            b.append(' ').append(key).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]"
                    : v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
        }
        return b.toString();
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
            download();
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

    /**
     * The download manager fetches each request that the app enqueued to its destination, reports it in its
     * queries (successful, or failed when the address can't be read), and broadcasts DOWNLOAD_COMPLETE
     * with its id, as a phone's does.
     */
    private void download() {
        DownloadManager.Request request;
        Context app = RuntimeEnvironment.getApplication();
        while ((request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(downloads)) != null) {
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                r.setTotalSize(Files.copy(in, Paths.get(r.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING));
                r.setBytesSoFar(r.getTotalSize());
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                r.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloads++));
        }
    }

    /** Waits for the end of the app's tasks (their onPostExecute run), or the time is up. */
    public boolean finish(AsyncTask<?, ?, ?>... tasks) {
        return waitFor(() -> Arrays.stream(tasks).allMatch(t -> t.getStatus() == AsyncTask.Status.FINISHED), 60000);
    }

    /** A list for an app's task to fill as the one that an adapter shows: it counts its changes made off the main thread. */
    public static class ShownList<T> extends ArrayList<T> {
        public volatile int offMain;

        private void change() {
            if (Looper.myLooper() != Looper.getMainLooper()) offMain++;
        }

        @Override public boolean add(T t) { change(); return super.add(t); }
        @Override public boolean addAll(Collection<? extends T> c) { change(); return super.addAll(c); }
        @Override public T set(int i, T t) { change(); return super.set(i, t); }
        @Override public void clear() { change(); super.clear(); }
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
                else if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                return;
            }
            stack.add(c.start().postCreate(null).resume().visible().windowFocusChanged(true));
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
                ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
                if (asked != null && answered.add(asked)) {
                    // the system's permission screen (its intent is among the outside ones): the person taps "Allow"
                    shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
                    a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                    changed = true;
                }
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
                    Intent intent = next.intent;
                    Intent answer = next.requestCode >= 0 ? Host.answer(intent) : null;
                    if (intent.getComponent() == null || answer != null) {
                        outside.add(intent);
                        // Play services' account chooser or the Facebook app answers the activity on top, which asked
                        if (answer != null) shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, answer);
                        changed |= answer != null;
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
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                changed = true;
            }
        }
        if (!stack.isEmpty()) surface(current().getWindow().getDecorView());
    }

    /** A video view that is shown gets its surface once, as from a device's display. */
    private void surface(View v) {
        if (v instanceof TextureView && v.isShown() && ((TextureView) v).getSurfaceTextureListener() != null
                && surfaced.add((TextureView) v)) {
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), v.getWidth(), v.getHeight());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surface(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The dialog on top of the current activity: the latest of its dialogs that is showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (c == current() || !(c instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    /** The window on top: the current activity's dialog that is showing, else the activity's. */
    public View topWindow() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The view of that id ("android:id/button1" for a framework id) that is shown on screen, else any of it. */
    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id == 0 ? null : shown(topWindow(), id);
        if (v == null && id != 0) v = shown(current().getWindow().getDecorView(), id);
        if (v == null && id != 0) v = topWindow().findViewById(id);
        if (v == null && id != 0) v = current().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on screen");
        return v;
    }

    private static View shown(View v, int id) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    public void click(String idName) {
        find(idName).performClick();
        settle(300);
    }

    /** Taps into the field and types the text a key at a time, as a person does. */
    public void type(String idName, String text) {
        TextView field = (TextView) find(idName);
        field.requestFocus();
        field.setText("");
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            settle(200);
        }
        settle(300);
    }

    /** Clicks item n of a list (RecyclerView or AdapterView) or tab n of a TabLayout by its id, or of the dialog's list ("dialog"). */
    public void clickItem(String idName, int n) {
        View list;
        if ("dialog".equals(idName)) {
            list = listIn(dialog().getWindow().getDecorView());
        } else {
            list = find(idName);
        }
        if (list instanceof TabLayout) {
            ((TabLayout) list).getTabAt(n).select();
        } else if (list instanceof RecyclerView) {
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

    /** The first list (AdapterView or RecyclerView) in v: a dialog's own list, or the one that it shows as its view. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T listIn(View v) {
        if (v instanceof AdapterView || v instanceof RecyclerView) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View list = listIn(((ViewGroup) v).getChildAt(i));
            if (list != null) return (T) list;
        }
        return null;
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

    /** Scrolls a list down to its end as a finger would, a screen at a time, letting each page load. */
    public void scroll(String idName) {
        View list = find(idName);
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight());
            settle(300);
        }
        settle(300);
    }

    /** Taps link n (its ClickableSpans in text order) of a TextView. */
    public void link(String idName, int n) {
        TextView view = (TextView) find(idName);
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        links[n].onClick(view);
        settle(300);
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else current().onBackPressed();
        settle(300);
    }

    /**
     * Pulls a SwipeRefreshLayout down from its top as a finger would and lets go; the display then draws it
     * while its spinner moves into place, and the end of that animation hands over to its OnRefreshListener.
     */
    public void pull(String idName) {
        View layout = find(idName);
        ShadowView.setUseRealViewAnimations(true); // view animations run as the display draws them
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, 600, 0));
        Canvas display = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // each frame's drawing time, as the device's ViewRootImpl sets it when it draws
            ReflectionHelpers.setField(ReflectionHelpers.getField(layout, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            layout.draw(display);
            settle(50);
        }
        ShadowView.setUseRealViewAnimations(false);
    }

    /** The speech recognizer answers the app's latest request, if not answered yet, with the words said (RESULT_OK, EXTRA_RESULTS). */
    public void say(String words) {
        for (int i = outside.size() - 1; i >= 0; i--) {
            if (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(outside.get(i).getAction())) continue;
            if (answered.add(outside.get(i))) shadowOf(current()).receiveResult(outside.get(i), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(words))));
            break;
        }
        settle(300);
    }

    /** The messaging client delivers a notification message with that body to the app's messaging service, as Google Play services does. */
    @SuppressWarnings("unchecked")
    public void push(String text) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra("gcm.n.body", text);
        Class<?> service = Class.forName(app.getPackageManager().resolveService(message, 0).serviceInfo.name);
        Robolectric.buildService((Class<? extends Service>) service, message).create().startCommand(0, 1).destroy();
        settle(300);
    }

    /** The app's notifications on the device, in the order of their ids. */
    public List<StatusBarNotification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<StatusBarNotification> shown = new ArrayList<>(Arrays.asList(shadowOf(manager).getActiveNotifications()));
        shown.sort(Comparator.comparingInt(StatusBarNotification::getId));
        return shown;
    }

    /** Taps notification n: its action of that title, or with none its content (then it goes, if it cancels itself). */
    public void tapNotification(int n, String action) throws PendingIntent.CanceledException {
        StatusBarNotification tapped = notifications().get(n);
        Notification shown = tapped.getNotification();
        for (int i = 0; action != null && i < shown.actions.length; i++) {
            if (action.equals(shown.actions[i].title.toString())) shown.actions[i].actionIntent.send();
        }
        if (action == null && shown.contentIntent != null) {
            shown.contentIntent.send();
            if ((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(tapped.getTag(), tapped.getId());
            }
        }
        settle(300);
    }
}
