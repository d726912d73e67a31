package unnamed;

import android.support.annotation.NonNull;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Once the previous Google account is signed out, starts the Google account picker. Its answer comes
 * back to LoginActivity.onActivityResult as request 2468.
 */
public class GoogleSignOutCallback implements ResultCallback<Status> {
    public final LoginActivity activity;

    public GoogleSignOutCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull Status status) {
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(LoginActivity.getGoogleApiClient(activity)), 2468);
    }
}
