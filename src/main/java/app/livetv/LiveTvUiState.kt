/*
 * Immutable snapshot of the live TV screen. The defaults describe the initial state: loading, with
 * no categories, channels, selection, search text or EPG.
 */
package app.livetv

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort

data class LiveTvUiState(
    val categories: List<CategoryUiItem> = emptyList(),
    val channels: List<ChannelItem> = emptyList(),
    val selectedCategory: CategoryUiItem? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val isEpgLoading: Boolean = false,
    val previewingChannel: ChannelItem? = null,
    val epgList: List<EpgShort> = emptyList()
)
