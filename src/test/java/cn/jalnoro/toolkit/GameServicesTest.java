/*
 * Robolectric tests of Play Games through FunctionLibrary. They check that a leaderboard request
 * without a player starts sign-in, and that only a successful result under the sign-in code signs
 * in. They also check that a signed-in player gets the leaderboard screen and JSON score data, and
 * that every call does nothing before the bridge is set up. signedIn builds a sign-in result
 * naming a player.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;
import com.raldanex.cpp.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    private static Intent signedIn(String player) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, player);
    }

    @Test
    public void leaderboardAsksForSignInAndOnlyTheSignInResultSignsIn() {
        AppActivity activity = TestSupport.launch();
        // No player is signed in, so this starts the sign-in activity under the sign-in request
        // code.
        FunctionLibrary.showLeaderboard("board");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        int signCode = FunctionLibrary.m_gameservicesHelper.getSignCode();
        assertEquals(signCode, signIn.requestCode);

        // A result under another code is ignored, and a cancelled result with no data fails, so
        // the game hears nothing yet.
        activity.onActivityResult(signCode + 1, Activity.RESULT_OK, signedIn("Ann"));
        activity.onActivityResult(signCode, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowNatives.calls.contains("onGPLoginSucess"));

        activity.onActivityResult(signCode, Activity.RESULT_OK, signedIn("Ann"));
        assertTrue(ShadowNatives.calls.contains("onGPLoginSucess"));
    }

    @Test
    public void signedInPlayerSeesTheLeaderboardAndRankedBestScores() {
        AppActivity activity = TestSupport.launch();
        int signCode = FunctionLibrary.m_gameservicesHelper.getSignCode();
        // The first player signs in and submits 150; then a second player signs in, so the calls
        // below act for the second player.
        activity.onActivityResult(signCode, Activity.RESULT_OK, signedIn("Bob"));
        FunctionLibrary.submitScore("board", 150);
        activity.onActivityResult(signCode, Activity.RESULT_OK, signedIn("Ann"));

        FunctionLibrary.showLeaderboard("board");
        // idleFor(0) runs the pending task listeners before the started intent is read.
        TestSupport.idleFor(0);
        Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, board.getAction());
        assertEquals("board", board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

        FunctionLibrary.submitScore("board", 120);
        // The lower 80 does not replace the second player's 120, which ranks second behind 150.
        FunctionLibrary.submitScore("board", 80);
        FunctionLibrary.loadMyScores("board");
        FunctionLibrary.loadMoreScores("board");
        TestSupport.idleFor(0);
        // ShadowNatives records each call as its name, the board id and the JSON payload,
        // separated by spaces.
        assertTrue(ShadowNatives.calls.contains(
                "onGetMyRankDataFinish board {\"rank\":2,\"name\":\"Ann\",\"score\":120}"));
        assertTrue(ShadowNatives.calls.contains("onGetRankDataFinish board "
                + "[{\"rank\":1,\"name\":\"Bob\",\"score\":150},{\"rank\":2,\"name\":\"Ann\",\"score\":120}]"));
    }

    @Test
    public void callsDoNothingBeforeTheBridgeIsInitialised() throws Exception {
        // A fresh process has no bridge state, so even a sign-in result under 9001, the sign-in
        // code, must reach no native.
        TestSupport.freshProcess();
        FunctionLibrary.showLeaderboard("board");
        FunctionLibrary.submitScore("board", 10);
        FunctionLibrary.loadMyScores("board");
        FunctionLibrary.loadMoreScores("board");
        FunctionLibrary.onActivityResult(9001, Activity.RESULT_OK, signedIn("Ann"));
        assertTrue(ShadowNatives.calls.isEmpty());
    }
}
