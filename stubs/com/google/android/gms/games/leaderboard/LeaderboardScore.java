/*
 * Stand-in for Play Games (see com.google.android.gms.games.Games): one leaderboard entry.
 */
package com.google.android.gms.games.leaderboard;

/**
 * Play Games defines LeaderboardScore as an interface; this stub is a constructible class.
 */
public final class LeaderboardScore {

    private final long mRank;
    private final String mScoreHolderDisplayName;
    private final long mRawScore;

    public LeaderboardScore(long rank, String scoreHolderDisplayName, long rawScore) {
        mRank = rank;
        mScoreHolderDisplayName = scoreHolderDisplayName;
        mRawScore = rawScore;
    }

    public long getRank() {
        return mRank;
    }

    public String getScoreHolderDisplayName() {
        return mScoreHolderDisplayName;
    }

    public long getRawScore() {
        return mRawScore;
    }
}
