/*
 * Stand-in for Play Games (see Games): the signed-in player's leaderboards, ranked from the
 * highest score.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static final class LeaderboardScores {
        private final List<LeaderboardScore> mScores;

        LeaderboardScores(List<LeaderboardScore> scores) {
            mScores = scores;
        }

        public List<LeaderboardScore> getScores() {
            return mScores;
        }
    }

    private final Activity mActivity;
    private final GoogleSignInAccount mAccount;

    LeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        mActivity = activity;
        mAccount = account;
    }

    private SharedPreferences board(String leaderboardId) {
        return mActivity.getSharedPreferences("leaderboard_" + leaderboardId, Context.MODE_PRIVATE);
    }

    private List<LeaderboardScore> ranked(String leaderboardId) {
        List<Map.Entry<String, ?>> entries = new ArrayList<Map.Entry<String, ?>>(board(leaderboardId).getAll().entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, ?>>() {
            @Override
            public int compare(Map.Entry<String, ?> a, Map.Entry<String, ?> b) {
                return Long.compare((Long) b.getValue(), (Long) a.getValue());
            }
        });
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        for (Map.Entry<String, ?> entry : entries)
            scores.add(new LeaderboardScore(scores.size() + 1, entry.getKey(), (Long) entry.getValue()));
        return scores;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        SharedPreferences board = board(leaderboardId);
        // A higher score always wins here, while Play Games keeps the best score by the
        // leaderboard's configured order.
        if (score > board.getLong(mAccount.getDisplayName(), Long.MIN_VALUE))
            board.edit().putLong(mAccount.getDisplayName(), score).apply();
    }

    /**
     * span and leaderboardCollection are ignored, so every time span and collection ranks all
     * stored scores; Play Games filters by both.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> scores = ranked(leaderboardId);
        return Tasks.forResult(new AnnotatedData<LeaderboardScores>(
                new LeaderboardScores(scores.subList(0, Math.min(maxResults, scores.size())))));
    }

    /** The player's own entry, or null data when they have submitted no score. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        LeaderboardScore own = null;
        for (LeaderboardScore score : ranked(leaderboardId))
            if (score.getScoreHolderDisplayName().equals(mAccount.getDisplayName()))
                own = score;
        return Tasks.forResult(new AnnotatedData<LeaderboardScore>(own));
    }
}
