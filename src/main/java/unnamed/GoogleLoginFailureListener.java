package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The stored Google ID token was refused. No session is kept, so the profile shows the login prompt.
 */
public class GoogleLoginFailureListener implements OnFailureListener {
    public final AccountFragment fragment;

    public GoogleLoginFailureListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("KENDO", "ERROR: " + e.toString());
        AppConfig.cacheClient = null;
        AccountFragment.refreshProfile(fragment);
    }
}
