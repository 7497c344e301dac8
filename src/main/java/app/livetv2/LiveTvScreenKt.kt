/*
 * Builds the category sidebar: a logo above a lazy list of category tiles. ChannelPreview draws
 * one tile, tracks its own focus and reports when it gains focus. CategorySidebar places the
 * column in the parent row and wires each tile so that focusing it selects its category through
 * onCategorySelected. Clicking a tile sends focus into the channel list. Only the selected tile
 * carries categoryItemFocusRequester, so requesting that requester returns focus to the current
 * category.
 */
package app.livetv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import com.selnetia.smartifyiptvplayer.R
import app.ui.AccentColor as ColorPrimary

@Composable
fun ChannelPreview(
    channel: TvCategoryUiItem,
    isSelected: Boolean,
    modifier: Modifier,
    onFocus: () -> Unit,
    onClick: () -> Unit
) {
    // This flag drives the background, because the Surface is given the same colour for its
    // focused and unfocused container.
    var isFocused by remember { mutableStateOf(false) }

    // Focus wins over selection. A focused tile is accent at 40% whether selected or not, a
    // selected tile without focus is white at 10%, and any other tile is transparent.
    val backgroundColor = when {
        isFocused -> ColorPrimary.copy(alpha = 0.4f)
        isSelected -> Color.White.copy(alpha = 0.1f)
        else -> Color.Transparent
    }

    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .onFocusChanged { state ->
                isFocused = state.isFocused
                // onFocus runs only when focus is gained, not when it is lost.
                if (state.isFocused) {
                    onFocus()
                }
            },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = backgroundColor,
            contentColor = Color.White,
            focusedContainerColor = backgroundColor,
            focusedContentColor = Color.White
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)
    ) {
        // The remembered holder is overwritten with the current focus flag on each recomposition,
        // so the tile content sees the same value as the background.
        ChannelTileContent(
            channel = channel,
            isSelected = isSelected,
            isFocused = remember { mutableStateOf(false) }.apply { value = isFocused }
        )
    }
}

@Composable
fun RowScope.CategorySidebar(
    categories: List<TvCategoryUiItem>,
    selectedCategory: TvCategoryUiItem?,
    categoryListState: LazyListState,
    categoryItemFocusRequester: FocusRequester,
    searchFocusRequester: FocusRequester,
    channelItemFocusRequester: FocusRequester,
    searchQuery: String,
    isSearchFocused: Boolean,
    onCategorySelected: (TvCategoryUiItem) -> Unit
) {
    // The 0.25 weight gives the sidebar a quarter-weight share of the parent Row's weighted space.
    Column(
        modifier = Modifier
            .weight(0.25f)
            .fillMaxHeight()
            .background(Color.White.copy(alpha = 0.03f))
            .padding(start = 16.dp, end = 8.dp)
    ) {
        Spacer(Modifier.height(20.dp))

        // Logo
        Image(
            painter = painterResource(R.drawable.smartify_logo_text),
            contentDescription = "Logo",
            modifier = Modifier
                .width(140.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.Fit
        )

        Spacer(Modifier.height(20.dp))

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = categoryListState,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A null selectedCategory matches no tile, so then no tile carries
            // categoryItemFocusRequester.
            items(categories) { category ->
                val isSelected = category == selectedCategory
                // Selection follows focus, so moving with the D-pad selects categories without a
                // click. On click, runCatching swallows any exception from requestFocus, such as
                // when the channel requester is not attached.
                ChannelPreview(
                    channel = category,
                    isSelected = isSelected,
                    modifier = if (isSelected) {
                        Modifier.focusRequester(categoryItemFocusRequester)
                    } else {
                        Modifier
                    },
                    onFocus = { onCategorySelected(category) },
                    onClick = { runCatching { channelItemFocusRequester.requestFocus() } }
                )
            }
        }
    }
}
