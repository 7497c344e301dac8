/*
 * Draws one category row from a list, chosen by index. The row is marked selected when its id
 * equals the id of the UI state's selected category, and it gets a remembered click action built
 * from the scope, context, callback and shared selection state.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.Composable
import app.livetv.CategoryUiItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

class ChannelItemContent(
    private val channels: List<CategoryUiItem>,
    private val playerState: MoviesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onChannelSelected: Function1<CategoryUiItem, Unit>,
    private val selectedChannelState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(index: Int) {
        // The index must lie within channels, or List.get throws.
        val category = channels[index]
        val isSelected = category.id == playerState.selectedCategory?.id
        val onClick = remember(this.scope, context, onChannelSelected, category) {
            ConnectivityCheckLauncher(this.scope, context, onChannelSelected, category, selectedChannelState)
        }
        CategoryItem(category = category, isSelected = isSelected, onClick = onClick)
    }
}
