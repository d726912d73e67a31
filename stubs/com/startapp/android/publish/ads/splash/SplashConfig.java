// Stand-in for com.startapp.android.publish.ads.splash.SplashConfig (StartApp SDK, not served): how StartAppAd's
// splash looks (colours, app name, logo) and its screen orientation.
package com.startapp.android.publish.ads.splash;

import android.content.pm.ActivityInfo;

public class SplashConfig {
    /**
     * Theme has only ASHEN_SKY and Orientation only PORTRAIT here, with colours set by this stub;
     * the SDK's SplashConfig offers more of each.
     */
    public enum Theme {
        ASHEN_SKY(0xFFA4B0BE, 0xFF2F3640);

        public final int background, text;

        Theme(int background, int text) {
            this.background = background;
            this.text = text;
        }
    }

    public enum Orientation {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        public final int value;

        Orientation(int value) {
            this.value = value;
        }
    }

    private Theme theme = Theme.ASHEN_SKY;
    private String appName = "";
    private int logo;
    private Orientation orientation = Orientation.PORTRAIT;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public Theme getTheme() {
        return theme;
    }

    public String getAppName() {
        return appName;
    }

    public int getLogo() {
        return logo;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
