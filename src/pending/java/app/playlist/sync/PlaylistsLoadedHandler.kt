package app.playlist.sync

import androidx.lifecycle.lifecycleScope
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistImportCoroutine
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import oe.e_2

/**
 * Hands the loaded list to PlaylistImportCoroutine, tied to the activity's lifecycleScope, which
 * is cancelled when the activity is destroyed.
 */
class PlaylistsLoadedHandler(private val activity: PlaylistInputActivity) : Function1<List<*>, Unit> {

    override fun invoke(playlists: List<*>) {
        // Launch on the activity's lifecycle scope with the default context and start mode
        e_2.c(
            activity.lifecycleScope,
            null,
            null,
            PlaylistImportCoroutine(activity, playlists, null),
            3,
        )
    }
}
