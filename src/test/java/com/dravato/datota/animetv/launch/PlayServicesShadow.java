package com.dravato.datota.animetv.launch;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host side: the Robolectric device counts as one with Google Play services, at any version the app asks for. */
@Implements(GooglePlayServicesUtilLight.class)
public class PlayServicesShadow {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
