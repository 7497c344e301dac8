/*
 * Loads a stored playlist off the main thread and opens the update form prefilled with it, turning
 * the stored type into one of the form's two labels; if loading fails it still opens the form,
 * empty and set to M3U.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditPlaylistCoroutine(activity: PlaylistManagementActivity, playlistId: Int) {
    val playlistRepo = PlaylistRepository(activity)

    val details = withContext(Dispatchers.IO) {
        FetchPlaylistDetails(playlistRepo, playlistId)
    }

    // Type matching ignores case, so "XC" and "Xtream_Codes" both give "Xtream-Codes"; a null or
    // unknown type gives "M3U", and null fields become empty strings.
    if (details != null) {
        // Map playlist type to UI type
        val uiType = when (details.type?.lowercase()) {
            "xtream-codes", "xtream", "xtream_codes", "xc", "xtreamcodes", "xtream codes" -> "Xtream-Codes"
            else -> "M3U" // Default fallback
        }

        // Launch update activity with the loaded details
        PlaylistUpdateActivity.start(
            context = activity,
            playlistId = playlistId,
            type = uiType,
            name = details.name ?: "",
            m3u = details.m3uUrl ?: "",
            user = details.username ?: "",
            pass = details.password ?: "",
            portal = details.portalUrl ?: ""
        )

        // Zero for both animations opens the form without a transition.
        activity.overridePendingTransition(0, 0)
    } else {
        PlaylistUpdateActivity.start(
            context = activity,
            playlistId = playlistId,
            type = "M3U",
            name = "",
            m3u = "",
            user = "",
            pass = "",
            portal = ""
        )
        activity.overridePendingTransition(0, 0)
    }
}
