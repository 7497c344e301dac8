/*
 * Turns a tap on an episode into a coroutine on the supplied scope, which runs
 * EpisodeInternetCheck with the episode, the play callback and the shared play flag.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EpisodeClickHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onPlay: (Episode) -> Unit,
    private val playState: MutableState<Boolean>
) : (Episode) -> Unit {
    /**
     * Returns at once, because the check and any playback it starts run inside the launched
     * coroutine.
     */
    override fun invoke(ep: Episode) {
        scope.launch {

            EpisodeInternetCheck(context, onPlay, ep, playState)
        }
    }

}
