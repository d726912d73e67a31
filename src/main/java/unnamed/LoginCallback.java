/*
 * Handles the Facebook login result for LoginActivity. Cancel and error both dismiss the
 * activity's progress dialog and show the same short failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginCallback implements FacebookCallback<LoginResult> {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Only the access token's string is passed on to start the app-side login; no other field
        // of the result is used.
        LoginActivity.startFacebookLogin(activity, loginResult.getAccessToken().getToken());
    }

    @Override
    public void onCancel() {
        LoginActivity.getProgressDialog(activity).dismiss();
        Toast.makeText(activity, "Đăng nhập thất bại. Xin thử lại sau", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        LoginActivity.getProgressDialog(activity).dismiss();
        Toast.makeText(activity, "Đăng nhập thất bại. Xin thử lại sau", Toast.LENGTH_SHORT).show();
    }
}
