/*
 * Connects the game to Play Games sign-in and leaderboards; init must run before any other call.
 * Sign-in opens an activity for result under RC_SIGN_IN, and onSignInResult reads the returned
 * data and notifies the game only on success. Each leaderboard call gets a client for the last
 * signed-in account and returns at once when there is none, so calls made before sign-in are
 * dropped, not queued. Results arrive in task listeners and go out as JSON strings to
 * FunctionLibrary's natives.
 */
package cn.jalnoro.toolkit;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play Games sign-in and leaderboards for FunctionLibrary. Results reach the game through
 * FunctionLibrary's natives. Each leaderboard entry goes to the game as
 * {"rank":1,"name":"player","score":120}.
 */
public class GameServicesLibrary {
	public static String Tag = "game_services";

	/**
	 * getSignCode exposes this code so the activity's result handling can tell the sign-in result
	 * from other results.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Nothing in this class reads the result that comes back under this code.
	 */
	private static final int RC_LEADERBOARD_UI = 9004;
	/**
	 * Page size asked of loadTopScores, so one load gives at most the first 25 ranks.
	 */
	private static final int MAX_TOP_SCORES = 25;

	private Cocos2dxActivity mActivity = null;
	private GoogleSignInClient mGoogleSignInClient = null;

	public void init()
	{
		mActivity = FunctionLibrary.getAppActivity();
		mGoogleSignInClient = GoogleSignIn.getClient(mActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
	}

	/**
	 * Every other method reads these fields, so after destroy, init must run again before any
	 * further call.
	 */
	public void destroy()
	{
		mGoogleSignInClient = null;
		mActivity = null;
	}

	public int getSignCode()
	{
		return RC_SIGN_IN;
	}

	public boolean hasValidAccount()
	{
		// Reads only the cached last account; no network call is made.
		return GoogleSignIn.getLastSignedInAccount(mActivity) != null;
	}

	public void startSignInIntent()
	{
		mActivity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

	public void onSignInResult(Intent data)
	{
		Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
		// getSignedInAccountFromIntent returns an already completed task, so its result can be
		// read at once. A cancelled sign-in with null data lands in the failure branch.
		if (task.isSuccessful()) {
			FunctionLibrary.onGPLoginSucess();
		} else {
			Log.e(Tag, "sign-in failed: " + task.getException());
		}
	}

	/**
	 * Null while no player is signed in.
	 */
	private LeaderboardsClient getLeaderboardsClient()
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
		return account == null ? null : Games.getLeaderboardsClient(mActivity, account);
	}

	public void showLeaderboard(String leaderboardId)
	{
		LeaderboardsClient client = getLeaderboardsClient();
		if (client == null) return;
		// The intent arrives asynchronously. The leaderboard screen opens only when the task
		// succeeds, and a failure is dropped without a log.
		client.getLeaderboardIntent(leaderboardId).addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				mActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
			}
		});
	}

	public void submitScore(String leaderboardId, int score)
	{
		LeaderboardsClient client = getLeaderboardsClient();
		if (client != null) client.submitScore(leaderboardId, score);
	}

	/**
	 * The top scores, as a JSON array, to the native onGetRankDataFinish.
	 */
	public void loadMoreScores(final String leaderboardId)
	{
		LeaderboardsClient client = getLeaderboardsClient();
		if (client == null) return;
		// All-time scores from the public collection; the entries go into the array in the order
		// the service returns them.
		client.loadTopScores(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC, MAX_TOP_SCORES)
				.addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
					@Override
					public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> data) {
						JSONArray scores = new JSONArray();
						for (LeaderboardScore score : data.get().getScores()) {
							scores.put(toJson(score));
						}
						FunctionLibrary.onGetRankDataFinish(leaderboardId, scores.toString());
					}
				});
	}

	/**
	 * The player's own entry, as a JSON object ("{}" without a score), to the native
	 * onGetMyRankDataFinish.
	 */
	public void loadMyScores(final String leaderboardId)
	{
		LeaderboardsClient client = getLeaderboardsClient();
		if (client == null) return;
		client.loadCurrentPlayerLeaderboardScore(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC)
				.addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
					@Override
					public void onSuccess(AnnotatedData<LeaderboardScore> data) {
						LeaderboardScore score = data.get();
						// data.get() is null when the player has no score on this board, which
						// yields "{}".
						JSONObject json = score == null ? new JSONObject() : toJson(score);
						FunctionLibrary.onGetMyRankDataFinish(leaderboardId, json.toString());
					}
				});
	}

	private static JSONObject toJson(LeaderboardScore score)
	{
		JSONObject json = new JSONObject();
		// The tests compare exact strings, so the keys must stay in this order. On a JSONException
		// the partly filled object is still returned.
		try {
			json.put("rank", score.getRank());
			json.put("name", score.getScoreHolderDisplayName());
			json.put("score", score.getRawScore());
		} catch (JSONException e) {
			Log.e(Tag, "score to JSON", e);
		}
		return json;
	}
}
