package com.dravato.datota.animetv.launch;

import com.facebook.FacebookSdk;

import org.robolectric.RuntimeEnvironment;

import localsite.SiteServer;

/**
 * Host side: the local site server of stubs/ in this process, with the settings that point the app at
 * it (SiteServer sets animetv.site and the http proxy); https goes to it too, so that nothing leaves
 * this machine. The Facebook SDK is set up as its init provider would on a device.
 */
public final class Sites {
    private Sites() {
    }

    public static void start() {
        SiteServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        }
    }
}
