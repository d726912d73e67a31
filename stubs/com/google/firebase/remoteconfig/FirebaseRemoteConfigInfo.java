// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config): what getInfo() reports.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
