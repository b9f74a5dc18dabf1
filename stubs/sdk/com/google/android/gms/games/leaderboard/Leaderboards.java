package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Play Games leaderboard server: it keeps the player's best score for each leaderboard. */
public class Leaderboards {
    private static final String TAG = "Leaderboards";
    private final Map<String, Long> bestScores = new HashMap<>();

    public interface LoadPlayerScoreResult {
        long getRawScore();
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
        Log.d(TAG, "submitScore " + leaderboardId + " " + score + ", best kept " + bestScores.get(leaderboardId));
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        // Span and collection are ignored, and a board with no score gives 0, while the real
        // result then carries no score.
        long score = bestScores.getOrDefault(leaderboardId, 0L);
        Log.d(TAG, "loadCurrentPlayerLeaderboardScore " + leaderboardId + " -> " + score);
        // setResultCallback runs the callback at once, not later as the real service does.
        return new PendingResult<>(() -> score);
    }
}
