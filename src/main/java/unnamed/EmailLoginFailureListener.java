package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The stored email and password (or, in the subclasses, Facebook or Google token) were refused. No session is kept, so the profile shows the login prompt.
 */
public class EmailLoginFailureListener implements OnFailureListener {
    public final AccountFragment fragment;

    public EmailLoginFailureListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("KENDO", "ERROR: " + e.toString());
        AppConfig.cacheClient = null;
        AccountFragment.refreshProfile(fragment);
    }
}
