package com.dravato.datota.animetv.launch;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host side: the Robolectric device counts as one with Google Play services. */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
