package com.selnetia.smartifyiptvplayer.presentation.playlist

import android.content.Intent
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity

/**
 * The edit screen's two ways out: back to the playlists, or, after the playlist was saved and
 * imported again, Home afresh.
 */
internal class UpdateActions(private val activity: PlaylistUpdateActivity) {
    val onNavigateBack: () -> Unit = { activity.finish() }

    fun onRefreshPlaylist(playlistId: Int): () -> Unit = {
        activity.startActivity(
            Intent(activity, HomeActivity::class.java)
                .putExtra("extra_playlist_id", playlistId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
