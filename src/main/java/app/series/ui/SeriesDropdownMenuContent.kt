/*
 * Draws a "remove favourite" entry in a dropdown menu. On click it closes the menu. If a favourite
 * id is set, it then deletes the series from favourites on the IO dispatcher. Back on the main
 * thread, it dismisses and then either clears the channel selection or reloads the current
 * category.
 */
package app.series.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.livetv.CategoryUiItem
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ColumnScope.SeriesDropdownMenuContent(
    scope: CoroutineScope,
    context: Context,
    item: ChannelItem,
    favoriteId: MutableIntState,
    isMenuOpen: MutableState<Boolean>,
    onDismiss: () -> Unit,
    seriesState: SeriesUiState,
    seriesKey: String,
    onChannelSelected: (ChannelItem?) -> Unit,
    onResult: (CategoryUiItem) -> Unit
) {
    // The lambda is remembered so that recompositions reuse it until one of the keyed inputs
    // changes. isMenuOpen and favoriteId are not keys, but they are state holders, so their
    // current values are read when the user clicks.
    val favoritesRemoveLambda: () -> Unit = remember(
        scope, context, item, onDismiss, seriesState, seriesKey, onChannelSelected, onResult
    ) {
        {
            isMenuOpen.value = false
            // An id of -1 means there is no favourite to remove. In that case the click only
            // closes the menu.
            if (favoriteId.intValue != -1) {
                scope.launch(Dispatchers.IO) {
                    val favoriteRepository = FavoriteRepository(context)
                    // The series is identified by its stream id when that id is positive and by
                    // its name otherwise. For example, a streamId of 0 sends the item name.
                    val seriesId = if (item.streamId > 0) item.streamId.toString() else item.name
                    favoriteRepository.removeFavorite(favoriteId.intValue, seriesId, "series")

                    // The callbacks run on the main dispatcher only after the removal call has
                    // returned.
                    withContext(Dispatchers.Main) {
                        onDismiss()
                        // Clear the selection when the selected category matches the key, otherwise reload that category
                        if (seriesState.selectedCategory?.id == seriesKey) {
                            onChannelSelected(null)
                        } else {
                            seriesState.selectedCategory?.let {
                                onResult(it)
                            }
                        }
                    }
                }
            }
        }
    }

    DropdownMenuItem(
        text = { Text(stringResource(R.string.action_remove_favorite)) },
        onClick = favoritesRemoveLambda
    )
}
