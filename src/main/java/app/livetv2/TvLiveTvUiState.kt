/*
 * Holds one immutable snapshot of the live TV screen: categories, channels, selection, preview,
 * EPG data, loading flags and the search text. The defaults describe an empty, idle screen with
 * nothing selected.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort

data class TvLiveTvUiState(
    val categories: List<TvCategoryUiItem> = emptyList(),
    val channels: List<ChannelItem> = emptyList(),
    val selectedCategory: TvCategoryUiItem? = null,
    val previewingChannel: ChannelItem? = null,
    val epgList: List<EpgShort> = emptyList(),
    val isLoading: Boolean = false,
    val isEpgLoading: Boolean = false,
    val searchQuery: String = ""
)
