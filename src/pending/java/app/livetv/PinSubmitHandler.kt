/*
 * Checks a typed PIN against the playlist's parental lock PIN. A match clears the lock and the
 * error. If a channel was waiting, it becomes the current channel, its stream URL is loaded and
 * its current EPG is fetched on the IO dispatcher. A mismatch shows the localized incorrect-PIN
 * message.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PinSubmitHandler(
    private val context: Context,
    private val pinState: MutableState<PlaylistEntity?>,
    private val lockedState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val selectedChannelState: MutableState<ChannelItem?>,
    private val scope: CoroutineScope,
    private val currentChannelState: MutableState<ChannelItem?>,
    private val streamUrlState: MutableState<String>,
    private val lockFlagState: MutableState<Boolean>,
    private val favoritesState: MutableState<List<FavoriteChannelEntity>>,
    private val recentState: MutableState<List<RecentChannelEntity>>
) : (String) -> Unit {

    override fun invoke(pin: String) {
        val value = pinState.value
        // With no playlist in pinState, the expected PIN is null and no String equals it, so every
        // entry is rejected.
        val isCorrectPin = pin == value?.parentalLockPin
        if (isCorrectPin) {
            lockedState.value = false
            errorState.value = null

            val selected = selectedChannelState.value
            // With nothing pending, a correct PIN only unlocks, and the current channel and stream
            // stay as they were.
            if (selected != null) {
                currentChannelState.value = selected
                // A channel without a stream URL gets an empty string rather than keeping the
                // previous URL.
                streamUrlState.value = selected.streamUrl ?: ""
                lockFlagState.value = false
                // The fetch is launched, not awaited, so the handler returns before the EPG
                // arrives.
                scope.launch(Dispatchers.IO) {
                    FetchCurrentEpgTask(context, selected, favoritesState, recentState).run()
                }
            }
        } else {
            errorState.value = context.getString(R.string.parental_lock_error_incorrect_pin)
        }
    }
}
