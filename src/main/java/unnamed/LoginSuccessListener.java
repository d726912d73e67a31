package unnamed;

import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.vit.animetv.R;

/**
 * After an email login: keeps the email and password for the next start, fills AppConfig.cacheClient
 * and returns 1001, the result AccountFragment waits for. The Facebook and Google logins keep their
 * token instead (FacebookSuccessListener, GoogleSuccessListener).
 */
public class LoginSuccessListener implements OnSuccessListener<AuthResult> {
    public final LoginActivity activity;
    public final String email;
    public final String password;

    public LoginSuccessListener(LoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(AuthResult authResult) {
        LoginActivity.getProgressDialog(activity).dismiss();
        // The stored account is replaced, so the next start signs in with this one.
        AccountPreferences.getInstance(activity).clear();
        keepAccount(AccountPreferences.getInstance(activity));
        FirebaseUser user = authResult.getUser();
        AppConfig.cacheClient = new CacheClient(user.getUid(), user.getDisplayName(), user.getEmail(), user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null);
        Toast.makeText(activity, "Đăng nhập thành công", Toast.LENGTH_SHORT).show();
        activity.setResult(1001);
        activity.finish();
        activity.overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
    }

    public void keepAccount(AccountPreferences account) {
        account.setEmail(email);
        account.setPassword(password);
    }
}
