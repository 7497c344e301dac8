package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails

@xd.e_2(c = "com.selnetia.feature_mobile.presentation.series.SeriesViewModel\$onSeriesSelected\$1", f = "SeriesViewModel.kt", l = [], m = "invokeSuspend")
@Suppress("UNCHECKED_CAST")
class OnSeriesSelectedContinuation(
    @JvmField val channelItem: ChannelItem?,
    @JvmField val viewModel: SeriesViewModel,
    completion: vd.d_2<in OnSeriesSelectedContinuation>?
) : xd.i_2(2, completion as vd.d_2<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Each run gets a fresh instance with the same series and view model, and value is ignored.
     */
    override fun create(value: Any?, completion: vd.d_2<*>): vd.d_2<Unit> {
        return OnSeriesSelectedContinuation(channelItem, viewModel, completion as vd.d_2<in OnSeriesSelectedContinuation>) as vd.d_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as vd.d_2<*>) as OnSeriesSelectedContinuation).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val viewModel = this.viewModel
        val state = viewModel.mutableState
        rd.n_2.b(result)
        val channelItem = this.channelItem
        // A null series clears the selection and is never a favorite. For example, streamId 1234
        // is looked up as "1234", while streamId 0 falls back to the name.
        val favorite = if (channelItem != null) {
            // Favorites are keyed by stream id when there is one, else by name
            val favoriteKey = if (channelItem.streamId > 0) channelItem.streamId.toString() else channelItem.name
            viewModel.favoriteDao.isFavorite(viewModel.playlistId, favoriteKey, "series")
        } else {
            false
        }
        val current = state.value as SeriesUiState
        val loadingDetails = channelItem != null && (state.value as SeriesUiState).isXcAccount
        // Details, season and episodes are cleared before the fetch so the previous series' data
        // does not linger. Loading is flagged only when a series is given and isXcAccount is true.
        val updated = current.copy(
            selectedSeries = channelItem,
            seriesDetails = null,
            isLoadingDetails = loadingDetails,
            selectedSeason = null,
            episodes = emptyList(),
            isFavorite = favorite
        )
        state.k(null, updated)
        if (channelItem != null && (state.value as SeriesUiState).isXcAccount) {
            val seriesDetails: SeriesDetails? = viewModel.xtreamRepository.getSeriesDetails(viewModel.playlistId, channelItem.streamId)
            // State is read again after the fetch so fields changed meanwhile survive. Only the
            // detail fields are overwritten.
            val latest = state.value as SeriesUiState
            val seasons = seriesDetails?.seasons
            val season: Season? = if (seriesDetails != null && seasons != null) sd.s_2.D(seasons) else null
            val episodeList: List<Episode> = if (seriesDetails != null) {
                val episodes = seriesDetails.episodes
                if (episodes != null) {
                    val firstSeason: Season? = sd.s_2.D(seriesDetails.seasons)
                    // Episodes are keyed by season number as text, and without a season number the
                    // key "1" is used. A missing key, null episodes or null details all give an
                    // empty list.
                    val seasonKey = firstSeason?.seasonNumber?.toString() ?: "1"
                    episodes[seasonKey] ?: emptyList()
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            val detailed = latest.copy(
                seriesDetails = seriesDetails,
                isLoadingDetails = false,
                selectedSeason = season,
                episodes = episodeList
            )
            state.k(null, detailed)
        }
        return Unit
    }
}
