package unnamed;

import com.dravato.datota.animetv.activities.LoginActivity;

/**
 * After a Google login: keeps the token for the next start, then as LoginSuccessListener.
 */
public class GoogleSuccessListener extends LoginSuccessListener {
    public final String token;

    public GoogleSuccessListener(LoginActivity activity, String token) {
        super(activity, null, null);
        this.token = token;
    }

    @Override
    public void keepAccount(AccountPreferences account) {
        account.setGoogleId(token);
    }
}
