/*
 * Checks the typed email, shows a progress dialog and asks Firebase to send the reset mail; that
 * request reports back to onComplete, which closes the progress dialog and shows a toast. onClick
 * has to run first, because onComplete dismisses the progress dialog that onClick stored on the
 * activity.
 */
package unnamed;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.vit.animetv.R;

/**
 * OK of the reset-password dialog: checks the email as the register form does, then asks Firebase to
 * send the reset mail. The dialog closes once the mail is sent and stays open on failure.
 */
public class ResetSubmitListener implements View.OnClickListener, OnCompleteListener<Void> {
    public final LoginActivity activity;
    public final EditText emailEdit;
    public final Dialog dialog;

    public ResetSubmitListener(LoginActivity activity, EditText emailEdit, Dialog dialog) {
        this.activity = activity;
        this.emailEdit = emailEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed first, so an entry of only spaces counts as empty and gets the
        // mandatory error.
        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            emailEdit.setError(activity.getString(R.string.mandatory));
        } else if (!email.contains("@")) {
            emailEdit.setError(activity.getString(R.string.invalid_email));
        } else {
            AppUtils.hideKeyboard(emailEdit, activity);
            // The progress dialog is stored on the activity so that onComplete can dismiss this
            // same dialog later.
            LoginActivity.setProgressDialog(activity, new LoadingDialog(activity, R.drawable.ic_loading, "Đang gửi email")).show();
            // The result comes back to this object's onComplete.
            FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(this);
        }
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        LoginActivity.getProgressDialog(activity).dismiss();
        if (task.isSuccessful()) {
            Toast.makeText(activity, "Đã gửi email đặt lại mật khẩu. Vui lòng kiểm tra hộp thư", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "Gửi email thất bại. Xin thử lại sau", Toast.LENGTH_SHORT).show();
        }
    }
}
