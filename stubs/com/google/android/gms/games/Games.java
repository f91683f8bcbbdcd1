/*
 * Stand-in for Play Games' leaderboards (play-services-games is not served): only the members
 * this project calls. Each leaderboard keeps, in the app's preferences, the best score that each
 * player submitted.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity, account);
    }
}
