package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the Play Games achievement server: it keeps the unlocked achievement ids. */
public class Achievements {
    private static final String TAG = "Achievements";
    private final Set<String> unlocked = new LinkedHashSet<>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").putExtra("unlocked", unlocked.toString());
    }

    /**
     * The client is ignored, and unlocks are kept only in this object's memory, not recorded on
     * the Play Games server.
     */
    public void unlock(GoogleApiClient client, String achievementId) {
        unlocked.add(achievementId);
        Log.d(TAG, "unlock " + achievementId + ", unlocked " + unlocked);
    }
}
