/*
 * When the login task fails, it logs the exception under the KENDO tag, dismisses the
 * LoginActivity progress dialog and shows the same short failure toast that LoginCallback uses.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class LoginFailureListener implements OnFailureListener {

    public final LoginActivity activity;

    public LoginFailureListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("KENDO", "ERROR: " + e.toString());
        LoginActivity.getProgressDialog(activity).dismiss();
        Toast.makeText(activity, "Đăng nhập thất bại. Xin thử lại sau", Toast.LENGTH_SHORT).show();
    }
}
