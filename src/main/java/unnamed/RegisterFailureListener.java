package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class RegisterFailureListener implements OnFailureListener {
    public final LoginActivity activity;

    public RegisterFailureListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Same as a failed login, with the registration message; the form keeps what was typed.
        Log.e("KENDO", "ERROR: " + e.toString());
        LoginActivity.getProgressDialog(activity).dismiss();
        Toast.makeText(activity, "Đăng ký thất bại. Xin thử lại sau", Toast.LENGTH_SHORT).show();
    }
}
