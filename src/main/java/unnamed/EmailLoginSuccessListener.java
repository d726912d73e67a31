package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * The stored email and password (or, in the subclasses, Facebook or Google token) signed in again. The signed-in account becomes AppConfig.cacheClient and the profile is redrawn.
 */
public class EmailLoginSuccessListener implements OnSuccessListener<AuthResult> {
    public final AccountFragment fragment;

    public EmailLoginSuccessListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AuthResult authResult) {
        FirebaseUser user = authResult.getUser();
        AppConfig.cacheClient = new CacheClient(user.getUid(), user.getDisplayName(), user.getEmail(), user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null);
        AccountFragment.refreshProfile(fragment);
    }
}
