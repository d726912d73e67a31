package com.dravato.datota.animetv.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app as its users do: the MAIN/LAUNCHER activity of the manifest on a phone-sized screen,
 * with the local site server running and Google Play services and the Facebook app present, then walks
 * the steps given in -Dlauncher.steps and writes target/launcher/screenshot.png and view-tree.txt of
 * what is on screen, then the toasts, notifications and intents sent to other apps. Steps, comma-separated: click:ID,
 * type:ID=TEXT, item:ID=N (item N of a list or tab N of a TabLayout; ID "dialog" = the dialog's list),
 * scroll:ID (a list to its end), link:ID=N (link N of a text), back, wait:SECONDS, pull:ID (a
 * SwipeRefreshLayout pulled down), say:WORDS (the recognizer answers the voice request), push:TEXT (a
 * message to the app's messaging service), notification:N (taps notification N; =ACTION taps its
 * action of that title), launch (the app's icon tapped again, on the same device). A dialog's own
 * buttons are android:id/button1 (positive) and button2 (negative).
 * Run: mvn -q test -Dtest=AppLauncher -Dlauncher.steps=...
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Host.start();
        Device device = new Device();
        device.launch();
        device.settle(5000);
        String steps = System.getProperty("launcher.steps", "");
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty() || device.current() == null && !step.equals("launch")) continue;
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
            switch (verb) {
                case "click": device.click(name); break;
                case "type": device.type(name, value); break;
                case "item": device.clickItem(name, Integer.parseInt(value)); break;
                case "scroll": device.scroll(name); break;
                case "link": device.link(name, Integer.parseInt(value)); break;
                case "back": device.back(); break;
                case "wait": device.settle(Long.parseLong(name) * 1000); break;
                case "pull": device.pull(name); break;
                case "say": device.say(arg); break;
                case "push": device.push(arg); break;
                case "notification": device.tapNotification(Integer.parseInt(name), value.isEmpty() ? null : value); break;
                case "launch": device.launch(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        device.settle(3000);
        Activity activity = device.current();
        File dir = new File("target/launcher");
        dir.mkdirs();
        if (activity == null) {
            // the app finished its last activity itself
            new File(dir, "screenshot.png").delete();
            try (PrintWriter w = new PrintWriter(new File(dir, "view-tree.txt"), "UTF-8")) {
                w.print("the app closed\n" + seen(device));
            }
            System.out.println("the app closed; wrote " + dir.getAbsolutePath() + "/view-tree.txt");
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder tree = new StringBuilder(activity.getClass().getName()).append('\n');
        dump(root, "  ", tree);
        Dialog dialog = device.dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
            tree.append("dialog ").append(dialog.getClass().getName()).append('\n');
            dump(top, "  ", tree);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter w = new PrintWriter(new File(dir, "view-tree.txt"), "UTF-8")) {
            w.print(tree.append(seen(device)));
        }
        System.out.println("launched " + activity.getClass().getName() + "; wrote "
                + dir.getAbsolutePath() + "/{screenshot.png,view-tree.txt}");
    }

    /** What the person saw besides the views: each toast, each notification, and each intent sent to another app. */
    private static String seen(Device device) {
        StringBuilder out = new StringBuilder();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.append("toast \"").append((String) ReflectionHelpers.getField(Shadow.extract(toast), "text")).append("\"\n");
        }
        for (int i = 0; i < device.notifications().size(); i++) {
            Notification n = device.notifications().get(i).getNotification();
            out.append("notification ").append(i).append(" \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append("\" \"").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\" [");
            for (int a = 0; n.actions != null && a < n.actions.length; a++) {
                out.append(a > 0 ? ", \"" : "\"").append(n.actions[a].title).append('"');
            }
            out.append("]\n");
        }
        for (Intent intent : device.outside()) {
            out.append("outside ").append(Device.describe(intent)).append('\n');
        }
        return out.toString();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
            ListAdapter entries = ((AutoCompleteTextView) v).getAdapter();
            for (int i = 0; i < entries.getCount(); i++) {
                out.append(indent).append("  entry \"").append(entries.getItem(i)).append("\"\n");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
