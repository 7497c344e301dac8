/*
 * Adds a "none" chip to a lazy list. The chip shows as selected exactly when selected is null,
 * meaning no value is chosen.
 */
package app.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.playlist.ui.SwitchActionDispatcher
import com.selnetia.smartifyiptvplayer.R

@Composable
private fun LazyItemScope.NoneOptionItem(onClick: (String?) -> Unit, selected: String?) {
    val label = stringResource(R.string.none_label)
    val isSelected = selected == null

    // Rebuilt only when onClick changes, so recompositions reuse the same dispatcher.
    val dispatchedClick = remember(onClick) {
        SwitchActionDispatcher(onClick, 2)
    }

    ChannelComposables.SelectableChip(
        label = label,
        isSelected = isSelected,
        onClick = dispatchedClick
    )
}
