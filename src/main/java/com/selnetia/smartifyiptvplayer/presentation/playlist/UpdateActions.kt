package com.selnetia.smartifyiptvplayer.presentation.playlist

import android.content.Intent
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity

/**
 * The edit screen's two ways out: back to the playlists, or, after the playlist was saved and
 * imported again, Home afresh with the edit queued for the account.
 */
internal class UpdateActions(private val activity: PlaylistUpdateActivity) {
    val onNavigateBack: () -> Unit = { activity.finish() }

    fun onRefreshPlaylist(playlistId: Int): () -> Unit = {
        // The edit is queued for the account's sync with the identity the playlist had before it,
        // so the next sync sends it instead of undoing it.
        PlaylistRepository(activity).markPendingUpdate(playlistId, activity.identityPayload)
        activity.startActivity(
            Intent(activity, HomeActivity::class.java)
                .putExtra("extra_playlist_id", playlistId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
