/*
 * Draws the series sort menu as a rounded, bordered column of three selectable labels: name,
 * rating and recently added. The label that matches the current mode is shown as selected, and
 * tapping a label reports its mode through the change callback. Because it is an
 * AnimatedVisibilityScope extension, it can only be called inside an animated visibility content
 * block.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.smartifyiptvplayer.R

import app.ui.AppColors

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** Sort menu for the series list. Uses shared [SelectableLabel]. */
@Composable
fun AnimatedVisibilityScope.SeriesSortMenu(
    sortMode: SeriesSortMode,
    onSortModeChange: (SeriesSortMode) -> Unit,
) {
    // One shape is shared by the background and the border so that their corners match.
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .background(AppColors.Surface, shape)
            .border(1.dp, Color.White.copy(alpha = 0.25f), shape)
            .padding(vertical = 4.dp),
    ) {
        // Each click lambda is remembered per callback, so it keeps its identity across
        // recompositions until onSortModeChange changes.
        val onSortNameClick = remember(onSortModeChange) { { onSortModeChange(SeriesSortMode.NAME) } }
        SelectableLabel(stringResource(R.string.sort_name), sortMode == SeriesSortMode.NAME, onSortNameClick)
        val onSortRatingClick = remember(onSortModeChange) { { onSortModeChange(SeriesSortMode.RATING) } }
        SelectableLabel(stringResource(R.string.sort_rating), sortMode == SeriesSortMode.RATING, onSortRatingClick)
        val onSortNewAddedClick = remember(onSortModeChange) { { onSortModeChange(SeriesSortMode.NEW_ADDED) } }
        SelectableLabel(stringResource(R.string.sort_recently_added), sortMode == SeriesSortMode.NEW_ADDED, onSortNewAddedClick)
    }
}
