package app.playlist.sync

import androidx.lifecycle.lifecycleScope
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.smartifyiptvplayer.presentation.playlist.importPlaylists
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import kotlinx.coroutines.launch

/**
 * Hands the loaded list to importPlaylists, tied to the activity's lifecycleScope, which
 * is cancelled when the activity is destroyed.
 */
class PlaylistsLoadedHandler(private val activity: PlaylistInputActivity) : Function1<List<*>, Unit> {

    override fun invoke(playlists: List<*>) {
        // Launch on the activity's lifecycle scope with the default context and start mode
        activity.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            importPlaylists(activity, playlists as List<RemotePlaylist>)
        }
    }
}
