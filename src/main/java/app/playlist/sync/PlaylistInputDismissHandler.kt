/*
 * Two-argument callback that ignores both arguments; each call sends the held playlist input
 * activity back home.
 */
package app.playlist.sync

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity

class PlaylistInputDismissHandler(private val activity: PlaylistInputActivity) : Function2<String, Map<*, *>, Unit> {

    override fun invoke(key: String, extras: Map<*, *>) {
        PlaylistInputActivity.finishToHome(activity)
    }
}
