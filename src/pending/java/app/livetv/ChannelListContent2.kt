/*
 * Fills a lazy list with one row per channel. IndexedListMapper with NullResultFunction gives each
 * row its content type, and ChannelListItemContent draws each row. ChannelListItemContent receives
 * the channel list, coroutine scope, context and all of the player and UI state holders, so a row
 * can read and change selection, fullscreen, controls, loading, error, volume, search and player
 * status. No item keys are supplied, so rows are identified by position.
 */
package app.livetv

import app.livetv2.MenuCategory

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

class ChannelListContent2(
    private val channels: List<MenuCategory>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val selectedChannel: MutableState<MenuCategory?>,
    private val fullscreenState: MutableState<Boolean>,
    private val showControlsState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val volumeState: MutableState<Float>,
    private val searchState: MutableState<String>,
    private val playerStatusState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        val size = channels.size
        val contentType = IndexedListMapper(channels, NullResultFunction.INSTANCE)
        val itemContent = ChannelListItemContent(
            channels,
            scope,
            context,
            selectedChannel,
            fullscreenState,
            showControlsState,
            loadingState,
            errorState,
            volumeState,
            searchState,
            playerStatusState
        )
        // The row lambda is wrapped as a tracked composable with a fixed key, and the null
        // argument leaves item keys at their defaults.
        lazyListScope.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent))
    }
}
