package unnamed;

/**
 * The stored Google ID token was refused: handled as EmailLoginFailureListener does.
 */
public class GoogleLoginFailureListener extends EmailLoginFailureListener {
    public GoogleLoginFailureListener(AccountFragment fragment) {
        super(fragment);
    }
}
