package unnamed;

import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.vit.animetv.R;

/**
 * After a Google login: keeps the token for the next start, fills AppConfig.cacheClient and returns 1001, the result
 * AccountFragment waits for.
 */
public class GoogleSuccessListener implements OnSuccessListener<AuthResult> {
    public final LoginActivity activity;
    public final String token;

    public GoogleSuccessListener(LoginActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onSuccess(AuthResult authResult) {
        LoginActivity.getProgressDialog(activity).dismiss();
        // The stored account is replaced, so the next start signs in with this one.
        AccountPreferences.getInstance(activity).clear();
        AccountPreferences.getInstance(activity).setGoogleId(token);
        FirebaseUser user = authResult.getUser();
        AppConfig.cacheClient = new CacheClient(user.getUid(), user.getDisplayName(), user.getEmail(), user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null);
        Toast.makeText(activity, "Đăng nhập thành công", Toast.LENGTH_SHORT).show();
        activity.setResult(1001);
        activity.finish();
        activity.overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
    }
}
