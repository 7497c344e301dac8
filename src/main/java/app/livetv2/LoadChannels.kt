/*
 * Loads the channels of the selected category on the IO dispatcher. It skips the load when no
 * category is selected or the playlist id is -1.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadChannels(
    selectedCategoryState: MutableState<MenuCategory?>,
    playlistId: MutableIntState,
    context: Context,
    channelsState: MutableState<List<ChannelItem>>
) {
    // A playlist id of -1 means no playlist is loaded. The null check also keeps the !! in
    // loadChannelsWork from throwing.
    if (selectedCategoryState.value == null || playlistId.intValue == -1) return
    withContext(Dispatchers.IO) {
        loadChannelsWork(
            context = context,
            selectedCategoryState = selectedCategoryState,
            playlistId = playlistId,
            channelsState = channelsState
        )
    }
}
