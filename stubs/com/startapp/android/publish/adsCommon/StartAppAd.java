// Stand-in for com.startapp.android.publish.adsCommon.StartAppAd (StartApp SDK, not served), with plain local ads (no
// network): loadAd() readies an interstitial once the SDK is initialised; showAd() shows it full screen, once per
// load, and reports it displayed, clicked (a tap, which also closes it) and hidden to the AdDisplayListener, or not
// displayed when none is ready. showSplash() shows the app's logo and name for 3 s in the config's colours.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC }

    private static boolean splashDisabled;
    private AdMode loaded;

    public StartAppAd(Context context) {
        super(context);
    }

    public void loadAd(AdMode mode) {
        loaded = StartAppSDK.getAppId() != null ? mode : null;
    }

    public boolean showAd() {
        return showAd(null);
    }

    public boolean showAd(AdDisplayListener listener) {
        if (loaded == null) {
            if (listener != null) listener.adNotDisplayed(this);
            return false;
        }
        loaded = null;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText("Quảng cáo");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) listener.adClicked(this);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        if (listener != null) {
            dialog.setOnShowListener(d -> listener.adDisplayed(this));
            dialog.setOnDismissListener(d -> listener.adHidden(this));
        }
        dialog.show();
        return true;
    }

    /** Shown on the activity's first creation only, and not after disableSplash(). */
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        if (savedInstanceState != null || splashDisabled) return;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(config.getTheme().background);
        ImageView logo = new ImageView(activity);
        logo.setImageResource(config.getLogo());
        layout.addView(logo);
        TextView name = new TextView(activity);
        name.setText(config.getAppName());
        name.setTextColor(config.getTheme().text);
        name.setTextSize(22);
        layout.addView(name);
        Dialog splash = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        splash.setContentView(layout);
        int orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(config.getOrientation().value);
        splash.setOnDismissListener(d -> activity.setRequestedOrientation(orientation));
        splash.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (splash.isShowing() && !activity.isFinishing()) splash.dismiss();
        }, 3000);
    }

    public static void disableSplash() {
        splashDisabled = true;
    }
}
