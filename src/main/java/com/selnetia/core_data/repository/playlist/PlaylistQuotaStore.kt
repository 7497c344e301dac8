/*
 * Keeps each user's playlist quota (active count and maximum) in private shared preferences under
 * per-user keys. load returns null until both keys exist. save clamps negatives to zero, writes
 * asynchronously and reports whether the stored pair differed.
 */
package com.selnetia.core_data.repository.playlist

import android.content.Context
import android.content.SharedPreferences

class PlaylistQuotaStore(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun load(userId: Int): PlaylistQuota? {
        val activeKey = activeCountKey(userId)
        val maxKey = maxCountKey(userId)
        // A half-written pair counts as absent instead of defaulting the missing value to 0.
        if (!preferences.contains(activeKey) || !preferences.contains(maxKey)) {
            return null
        }

        return PlaylistQuota(
            activePlaylistCount = preferences.getInt(activeKey, 0).coerceAtLeast(0),
            maxPlayList = preferences.getInt(maxKey, 0).coerceAtLeast(0)
        )
    }

    fun save(userId: Int, activeCount: Int, maxCount: Int): Boolean {
        val safeActiveCount = activeCount.coerceAtLeast(0)
        val safeMaxCount = maxCount.coerceAtLeast(0)
        val previous = load(userId)
        // A null previous makes both sides true, so a user's first save reports a change; with
        // (2,5) stored, save(2,5) returns false.
        val changed = previous?.activePlaylistCount != safeActiveCount ||
            previous?.maxPlayList != safeMaxCount

        preferences.edit()
            .putInt(activeCountKey(userId), safeActiveCount)
            .putInt(maxCountKey(userId), safeMaxCount)
            .apply()

        return changed
    }

    private fun activeCountKey(userId: Int): String = "user_${userId}_active_count"

    private fun maxCountKey(userId: Int): String = "user_${userId}_max_count"

    private companion object {
        const val PREFERENCES_NAME = "playlist_quota"
    }
}
