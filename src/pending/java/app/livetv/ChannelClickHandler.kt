/*
 * On each call, checks whether to collect audio tracks for the selected channel and writes the
 * outcome to resultState. An empty list means nothing is collected. null means an
 * AudioTrackCollector was built in an IO coroutine. Collection requires the EPG override or a
 * "custom" epgSource, a playlist id other than -1, and a positive streamId.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChannelClickHandler(
    private val scope: CoroutineScope,
    private val selectedChannelState: MutableState<ChannelItem?>,
    private val busyState: MutableState<Boolean>,
    private val epgOverrideState: MutableState<Boolean>,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val playlistIdState: MutableState<Int>,
    private val resultState: MutableState<List<VlcAudioTrackInfo>?>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val channel = selectedChannelState.value
        // busyState is set before any check, so it is true even when the result is an empty list;
        // nothing here clears it.
        busyState.value = true

        if (channel == null) {
            resultState.value = emptyList()
            return
        }

        val overrideEnabled = epgOverrideState.value

        if (overrideEnabled || playlistState.value?.epgSource == "custom") {
            val currentPlaylistId = playlistIdState.value
            if (currentPlaylistId != -1 && channel.streamId > 0) {
                resultState.value = null

                scope.launch(Dispatchers.IO) {
                    AudioTrackCollector(
                        context = context,
                        channel = channel,
                        playlistIdState = playlistIdState,
                        resultState = resultState
                    )
                }
            } else {
                resultState.value = emptyList()
            }
        } else {
            resultState.value = emptyList()
        }
    }
}
