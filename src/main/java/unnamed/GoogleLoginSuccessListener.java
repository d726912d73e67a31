package unnamed;

/**
 * The stored Google ID token signed in again: handled as EmailLoginSuccessListener does.
 */
public class GoogleLoginSuccessListener extends EmailLoginSuccessListener {
    public GoogleLoginSuccessListener(AccountFragment fragment) {
        super(fragment);
    }
}
