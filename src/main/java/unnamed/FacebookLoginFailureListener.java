package unnamed;

/**
 * The stored Facebook token was refused: handled as EmailLoginFailureListener does.
 */
public class FacebookLoginFailureListener extends EmailLoginFailureListener {
    public FacebookLoginFailureListener(AccountFragment fragment) {
        super(fragment);
    }
}
