/*
 * Stand-in for Google Sign-In (see GoogleSignIn): a signed-in player.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String mDisplayName;

    GoogleSignInAccount(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
