/*
 * Ties the keyboard action of a password field to LoginActivity.startRegister, so the form can be
 * submitted without tapping a button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravato.datota.animetv.activities.LoginActivity;

/**
 * The keyboard's Done key on the registration password field submits the registration form.
 */
public class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public RegisterEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled; any other action, such as Next, returns
        // false and gets the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            LoginActivity.startRegister(activity);
            return true;
        }
        return false;
    }
}
