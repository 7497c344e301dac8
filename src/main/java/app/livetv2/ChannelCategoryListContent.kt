/*
 * Renders one row of the lazy category list as a clickable TV surface. Each index gets a
 * FocusRequester kept in entryCache, so the row keeps the same requester across recompositions and
 * other code can target it. Focus changes, focus navigation and clicks are handed to listener
 * objects remembered per category or per channel list. A row counts as selected when its
 * categoryId equals the selected category's, which gives it a light accent tint; focus adds a
 * stronger tint and a 1.05 scale.
 */
package app.livetv2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.ui.AccentColor
import com.selnetia.core_data.repository.playlist.ChannelItem

internal class ChannelCategoryListContent(
    private val categories: List<ChannelCategory>,
    private val entryCache: MutableMap<Int, FocusRequester>,
    private val selectedCategory: ChannelCategory?,
    private val onCategoryClick: (ChannelCategory) -> Unit,
    private val channels: List<ChannelItem>,
    private val channelCache: MutableMap<Int, FocusRequester>,
    private val focusState: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = categories[index]
        // getOrPut creates a requester only the first time an index is seen, so an index keeps its
        // requester even if the category at that position changes.
        val focusRequester = entryCache.getOrPut(index) { FocusRequester() }
        val isSelected = selectedCategory?.categoryId == category.categoryId
        val isFocused = remember { mutableStateOf(false) }
        val onFocusChanged = remember(onCategoryClick, category) {
            SelectionToggleListener(onCategoryClick, category, isFocused)
        }
        // Keyed only on channels, so channelCache and focusState are captured when the handler is
        // first created and are not re-keyed when they change.
        val focusProperties = remember(channels) {
            FocusPropertiesHandler(channels, channelCache, focusState)
        }
        val onClick = remember(onCategoryClick, category) {
            ItemConfirmAction(onCategoryClick, category)
        }
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .focusRequester(focusRequester)
            .onFocusChanged(onFocusChanged)
            .focusProperties(focusProperties)
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (isSelected) AccentColor.copy(alpha = 0.2f) else Color.Transparent,
                focusedContainerColor = AccentColor.copy(alpha = 0.4f),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        ) {
            // Maps the category into the tile model, with isDefault becoming isSpecial.
            ChannelTileContent(TvCategoryUiItem(category.categoryId, category.categoryName, category.count, category.isDefault), isSelected, isFocused)
        }
    }
}
