/*
 * Applies a series selection to the view model's shared mutableState in two writes. The first
 * write happens at once: it sets the new selection, clears old details and episodes, and sets the
 * favorite flag from the DAO. For an XC account, the series details are then fetched. The second
 * write applies them only if the same series is still selected when the fetch returns.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

/** The body of SeriesViewModel.onSeriesSelected, run in the view model's scope. */
class OnSeriesSelectedContinuation(
    @JvmField val channelItem: ChannelItem?,
    @JvmField val viewModel: SeriesViewModel
) {

    suspend fun run() {
        val viewModel = this.viewModel
        val state = viewModel.mutableState
        val channelItem = this.channelItem
        val favorite = if (channelItem != null) {
            // Favorites are keyed by stream id when there is one, else by name
            val favoriteKey = if (channelItem.streamId > 0) channelItem.streamId.toString() else channelItem.name
            viewModel.favoriteDao.isFavorite(viewModel.playlistId, favoriteKey, "series")
        } else {
            // A null selection always counts as not favorite, and the DAO is not queried.
            false
        }
        val current = state.value as SeriesUiState
        // Loading is flagged under the same condition that guards the fetch below, so a non-XC
        // selection never shows loading that nothing would clear.
        val loadingDetails = channelItem != null && (state.value as SeriesUiState).isXcAccount
        val updated = current.copy(
            selectedSeries = channelItem,
            seriesDetails = null,
            isLoadingDetails = loadingDetails,
            selectedSeason = null,
            episodesToShow = emptyList(),
            isFavorite = favorite
        )
        // This write comes before the fetch so the previous series' season and episodes vanish
        // while the new details load.
        state.value = updated
        if (channelItem != null && (state.value as SeriesUiState).isXcAccount) {
            val seriesDetails: SeriesDetails? = viewModel.xtreamRepository.getSeriesDetails(viewModel.playlistId, channelItem.streamId)
            // State is read again after the fetch so fields changed meanwhile survive. Only the
            // detail fields are overwritten, and only while this series is still the selected one.
            val latest = state.value as SeriesUiState
            // Uses equality, so the fetched details are dropped if another series was chosen or
            // the selection was cleared during the fetch.
            if (latest.selectedSeries != channelItem) return
            val seasons = seriesDetails?.seasons
            val season: Season? = if (seriesDetails != null && seasons != null) seasons.firstOrNull() else null
            val episodeList: List<Episode> = if (seriesDetails != null) {
                val episodes = seriesDetails.episodes
                if (episodes != null) {
                    val firstSeason: Season? = seriesDetails.seasons?.firstOrNull()
                    // A first season numbered 3 looks up "3". With null or empty seasons the key
                    // is "1", and a missing key yields an empty list.
                    val seasonKey = firstSeason?.seasonNumber?.toString() ?: "1"
                    episodes[seasonKey] ?: emptyList()
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            // A null details result still clears loading and leaves no season and no episodes.
            val detailed = latest.copy(
                seriesDetails = seriesDetails,
                isLoadingDetails = false,
                selectedSeason = season,
                episodesToShow = episodeList
            )
            state.value = detailed
        }
    }
}
