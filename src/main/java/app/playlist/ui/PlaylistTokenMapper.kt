/*
 * Exposes a RemotePlaylist's playlistToken through a plain function type.
 */
package app.playlist.ui

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist

class PlaylistTokenMapper : (RemotePlaylist) -> Any? {
    override fun invoke(playlist: RemotePlaylist): Any? = playlist.playlistToken
}
