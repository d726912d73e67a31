package unnamed;

/**
 * The stored Facebook token signed in again: handled as EmailLoginSuccessListener does.
 */
public class FacebookLoginSuccessListener extends EmailLoginSuccessListener {
    public FacebookLoginSuccessListener(AccountFragment fragment) {
        super(fragment);
    }
}
