/*
 * Builds the series detail panel from a single SeriesTvUiState. It reads the selected series,
 * details, season, episodes and three flags, prepares three callbacks, and passes everything to
 * SeriesPanelComposables.EpisodeCard. Each callback is kept in a composer slot and is replaced
 * only when its inputs report a change or the slot holds d1.q_2.a_2.a. Unchanged inputs therefore
 * reuse the same callback instances.
 */
package app.tv.series

import app.tv.series.ChannelClickAction
import actions.ChannelSelectAction
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import handlers.ChannelFocusAction

class SeriesPanelAnimatedContent(
    private val contentState: SeriesTvUiState,
    private val seriesDetails: androidx.compose.ui.focus.FocusRequester,
    private val onChannelClick: (ChannelItem) -> Unit,
    private val onSeasonClick: (Season) -> Unit,
    private val onEpisodeClick: (Episode) -> Unit,
    private val onChannelSelect: (ChannelItem) -> Unit,
    private val onChannelFocus: (ChannelItem) -> Unit
) : (s.h0_2, d1.q_2, Int) -> Unit {
    override fun invoke(visibilityScope: s.h0_2, composer: d1.q_2, changed: Int) {
        val state = contentState
        val channel = state.selectedSeries
        val details = state.seriesDetails
        val season = state.selectedSeason
        val episodes = state.episodesToShow
        val isFavorite = state.isFavorite
        val isXcApi = state.isXcAccount
        val isLoadingDetails = state.isLoadingDetails
        val empty = d1.q_2.a_2.a

        composer.M(253587524)
        // The click action is rebuilt when either composer.l(state) or composer.L(onChannelClick)
        // returns true. A new state object alone is enough to replace it.
        val clickInputsChanged = composer.l(state) or composer.L(onChannelClick)
        var clickAction = composer.g()
        if (clickInputsChanged || clickAction === empty) {
            clickAction = ChannelClickAction(2, state, onChannelClick)
            composer.E(clickAction)
        }
        val channelClickCallback = clickAction as () -> Unit
        composer.D()

        composer.M(253593922)
        val selectInputsChanged = composer.l(state) or composer.L(onChannelSelect)
        var selectAction = composer.g()
        if (selectInputsChanged || selectAction === empty) {
            selectAction = ChannelSelectAction(2, state, onChannelSelect)
            composer.E(selectAction)
        }
        val channelSelectCallback = selectAction as () -> Unit
        composer.D()

        composer.M(253596710)
        // The focus action is checked against onChannelFocus only, so changes to state never
        // replace it.
        val focusInputsChanged = composer.L(onChannelFocus)
        var focusAction = composer.g()
        if (focusInputsChanged || focusAction === empty) {
            focusAction = ChannelFocusAction(onChannelFocus, 2)
            composer.E(focusAction)
        }
        val channelFocusCallback = focusAction as () -> Unit
        composer.D()

        // The seriesDetails field holds a FocusRequester and goes in eighth, right after
        // isLoadingDetails. onSeasonClick and onEpisodeClick are passed straight through without
        // slot caching, unlike the three callbacks built above.
        SeriesPanelComposables.EpisodeCard(
            channel,
            details,
            season,
            episodes,
            isFavorite,
            isXcApi,
            isLoadingDetails,
            seriesDetails,
            channelClickCallback,
            onSeasonClick,
            onEpisodeClick,
            channelSelectCallback,
            channelFocusCallback,
            composer,
            12582912
        )
    }
}
