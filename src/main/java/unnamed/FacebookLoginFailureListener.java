package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The stored Facebook token was refused. No session is kept, so the profile shows the login prompt.
 */
public class FacebookLoginFailureListener implements OnFailureListener {
    public final AccountFragment fragment;

    public FacebookLoginFailureListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("KENDO", "ERROR: " + e.toString());
        AppConfig.cacheClient = null;
        AccountFragment.refreshProfile(fragment);
    }
}
