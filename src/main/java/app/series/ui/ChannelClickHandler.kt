/*
 * Turns a tap on a channel item into a coroutine on the supplied scope, which runs
 * ChannelInternetCheck with the selected item, the selection callback and the shared play flag.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelClickHandler(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onEpisodeSelected: (ChannelItem) -> Unit,
    private val playState: MutableState<Boolean>
) : (ChannelItem) -> Unit {
    /**
     * The call returns at once, because the check runs in a coroutine launched on the supplied
     * scope.
     */
    override fun invoke(ser: ChannelItem) {
        scope.launch {
            ChannelInternetCheck(context, onEpisodeSelected, ser, playState)
        }
    }

}
