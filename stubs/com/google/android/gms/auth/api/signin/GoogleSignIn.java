/*
 * Stand-in for Google Sign-In for games (Play Games is not served, and sign-in services are not
 * rebuilt): only the members this project calls. An OK result of the sign-in intent carries the
 * player's name in EXTRA_ACCOUNT; it signs that player in, and the app's preferences keep them as
 * the last signed-in account. A cancelled or empty result signs nobody in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final String KEY_PLAYER = "player";

    private static SharedPreferences sStorage;

    private static SharedPreferences storage(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        sStorage = storage(activity);
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String player = storage(context).getString(KEY_PLAYER, null);
        return player == null ? null : new GoogleSignInAccount(player);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String player = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (player == null || player.isEmpty())
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        sStorage.edit().putString(KEY_PLAYER, player).apply();
        return Tasks.forResult(new GoogleSignInAccount(player));
    }
}
