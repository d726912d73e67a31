/*
 * Success callback for account registration: it dismisses the progress dialog, shows the
 * register_success toast, swaps the register layout for the login layout and clears the register
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.vit.animetv.R;

public class RegisterSuccessListener implements OnSuccessListener<AuthResult> {
    public final String email;
    public final LoginActivity activity;

    public RegisterSuccessListener(LoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(AuthResult authResult) {

        LoginActivity.getProgressDialog(activity).dismiss();

        Toast.makeText(activity, R.string.register_success, Toast.LENGTH_SHORT).show();

        LoginActivity.getLoginLayout(activity).setVisibility(View.VISIBLE);
        LoginActivity.getRegisterLayout(activity).setVisibility(View.GONE);

        LoginActivity.getEmailRegisterEdit(activity).setText("");
        LoginActivity.getPasswordRegisterEdit(activity).setText("");

        // Fills the login email with the address given at construction and moves focus to the
        // password field, so only the password needs typing; authResult itself is not read.
        LoginActivity.getEmailEdit(activity).setText(email);
        LoginActivity.getPasswordEdit(activity).requestFocus();

    }
}
