// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth): a provider's token, checked by
// FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider, token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
