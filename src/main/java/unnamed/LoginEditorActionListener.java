/*
 * Maps the soft keyboard's editor action to LoginActivity.startLogin for the activity it holds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravato.datota.animetv.activities.LoginActivity;

/**
 * The keyboard's Done key on the login password field submits the login form.
 */
public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE starts the login, and returning true consumes it. Other action ids
        // return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            LoginActivity.startLogin(activity);
            return true;
        }
        return false;
    }
}
