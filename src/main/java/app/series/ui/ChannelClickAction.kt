/*
 * Turns a channel click into a plain no-argument callback. Each call launches the suspend internet
 * check in the given scope, so repeated clicks start separate checks.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelClickAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onChannelClick: (ChannelItem) -> Unit,
    private val channel: ChannelItem,
    private val noInternetState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {

        // The launch is needed because ChannelInternetCheckAction suspends and invoke cannot.
        scope.launch { ChannelInternetCheckAction(
            context = context,
            onChannelClick = onChannelClick,
            channel = channel,
            noInternetState = noInternetState
        )}
    }
}
