package unnamed;

import com.dravato.datota.animetv.activities.LoginActivity;

/**
 * After a Facebook login: keeps the token for the next start, then as LoginSuccessListener.
 */
public class FacebookSuccessListener extends LoginSuccessListener {
    public final String token;

    public FacebookSuccessListener(LoginActivity activity, String token) {
        super(activity, null, null);
        this.token = token;
    }

    @Override
    public void keepAccount(AccountPreferences account) {
        account.setFacebookId(token);
    }
}
