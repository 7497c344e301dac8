package app.playlist.sync

import a1.b6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.selnetia.smartifyiptvplayer.R
import oe.l_2

object PlaylistScreenComposables {

    private val PlaylistTitleContent = object : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // Only skip when the inputs are unchanged and the composer allows skipping
            if ((changed and 3) != 2 || !composer.skipping) {
                // Title text with every optional argument left at its default
                b6_2.b(
                    l_2.b(R.string.server_playlists_title, composer),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131070,
                )
            } else {
                // Skipping must still move the composer past this group, so the groups that follow
                // line up with their stored slots.
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Built once and shared, so every use passes the same lambda instance under one fixed key.
     */
    val playlistTitleLambda = composableLambdaInstance(
        key = 368294586, tracked = false, block = PlaylistTitleContent,
    )
}
