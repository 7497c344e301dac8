/*
 * Picks a category for the given channel and sets state to show that category's channels with no
 * search query and the channel previewed. For playlists of type "xc" or with a custom EPG source,
 * it then loads the channel's short EPG. Every call runs in sequence and writes state.value
 * directly.
 */
package app.livetv

import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * Determines which category to show and syncs the preview with the given channel.
 *
 * @param lastPlayedId the category id to select, or null to pick one from the current state
 */
class SyncWithLastPlayedChannel(private val viewModel: LiveTvViewModel, private val lastPlayedId: String?, private val item: ChannelItem){
    operator fun invoke() {
        val fav = viewModel.favoritesId
        val allId = viewModel.allId
        val s = viewModel.state.value
        // An explicit lastPlayedId always wins. Otherwise, if the channel fits the selected
        // category, that category stays; if not, the channel's own categoryId is used.
        val targetCatId = lastPlayedId ?: if (viewModel.matchesCategory(
                item,
                s.selectedCategory?.id
            )
        ) s.selectedCategory?.id else item.categoryId
        val cat = s.categories.firstOrNull { it.id == targetCatId } ?: s.categories.firstOrNull { it.id == allId }
        // If favorites was picked but the channel is not a favorite, fall back to the channel's
        // category, then to the all category. If no category is found, state is left unchanged.
        val targetCat = if (cat?.id == fav && !viewModel.matchesCategory(item, fav)) {
            s.categories.firstOrNull { it.id == item.categoryId } ?: s.categories.firstOrNull { it.id == allId }
        } else cat
        if (targetCat != null) {
            viewModel.state.value = s.copy(
                selectedCategory = targetCat,
                searchQuery = "",
                channels = viewModel.filterChannels(targetCat.id, "", viewModel.channels),
                previewingChannel = item,
            )
            val p = viewModel.playlistDao.getById(viewModel.selectedPlaylistId)
            if (p?.playlistType == "xc" || p?.epgSource == "custom") {
                viewModel.state.value = viewModel.state.value.copy(isEpgLoading = true)
                var shortEpg = viewModel.xtreamRepository.getShortEpg(viewModel.selectedPlaylistId, item.streamId)
                // A null or empty result triggers exactly one repeat request; if that also returns
                // null, epgList becomes empty.
                if (shortEpg.isNullOrEmpty()) {
                    shortEpg = viewModel.xtreamRepository.getShortEpg(viewModel.selectedPlaylistId, item.streamId)
                }
                viewModel.state.value = viewModel.state.value.copy(isEpgLoading = false, epgList = shortEpg ?: emptyList())
            }
        }
    }
}
