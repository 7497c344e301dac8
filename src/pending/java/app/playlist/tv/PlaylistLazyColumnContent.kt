/*
 * Fills a lazy list with one card per playlist item, numbered from 1, showing the title and, for
 * activated items, a label. Items are read from itemsState each time invoke runs. Each row
 * compares its own id and its neighbours' ids with selectedIdState to set its padding and corner
 * rounding. Focus and clicks go to the callbacks, and the first row carries the focus requester.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.smartifyiptvplayer.R

internal class PlaylistLazyColumnContent(
    private val itemsState: MutableState<List<PlaylistItem>>,
    private val focusRequester: FocusRequester,
    private val enabled: Boolean,
    private val onItemClick: (PlaylistItem) -> Unit,
    private val onItemFocus: (PlaylistItem) -> Unit,
    private val selectedIdState: MutableState<Int?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Read once per invoke; the row lambdas index into this same list, so the size, keys and
        // row content agree.
        val items = itemsState.value
        scope.items(
            items.size,
            key = IndexedPlaylistItemMapper(PlaylistItemIdSelector(), items),
            contentType = PlaylistItemGetter(items),
        ) { index ->
            val item = items[index]
            // getOrNull yields null past either end, so the first row has no previous item and the
            // last row has no next item, and their neighbour flags stay false.
            val next = items.getOrNull(index + 1)
            val previous = items.getOrNull(index - 1)

            val selectedId = selectedIdState.value
            val selected = selectedId == item.id
            val nextSelected = next != null && selectedId == next.id
            val previousSelected = previous != null && selectedId == previous.id

            // With the item in row 5 selected, row 5 loses its end padding. Row 4 (nextSelected)
            // loses its top padding and gets rounded start corners, and row 6 (previousSelected)
            // loses its start padding and gets rounded end corners. Other sides keep 8 dp, and the
            // bottom is always 8 dp. The card's selected flag is always false, so selection shows
            // only through this spacing and shape.
            EntityCardListItemTV(
                leadingContent = {
                    Text(
                        text = (index + 1).toString(),
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium,
                        overflow = TextOverflow.Ellipsis,
                        color = LocalContentColor.current.copy(0.5f),
                    )
                },
                headlineContent = {
                    Text(
                        style = MaterialTheme.typography.bodyLarge,
                        text = item.title,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    // The first row receives the list's focus requests
                    .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                    .onFocusChanged { if (it.isFocused) onItemFocus(item) }
                    .padding(
                        end = if (selected) 0.dp else 8.dp,
                        start = if (previousSelected) 0.dp else 8.dp,
                        bottom = 8.dp,
                        top = if (nextSelected) 0.dp else 8.dp,
                    ),
                selected = false,
                enabled = enabled,
                listItemShape = RoundedCornerShape(
                    topStart = if (nextSelected) 20.dp else 0.dp,
                    bottomStart = if (nextSelected) 20.dp else 0.dp,
                    topEnd = if (previousSelected) 20.dp else 0.dp,
                    bottomEnd = if (previousSelected) 20.dp else 0.dp,
                ),
                onClick = { onItemClick(item) },
                trailingContent = if (item.isActivated) {
                    {
                        // Drawn at 0.5 alpha of the current content color, matching the leading
                        // number.
                        Text(
                            color = LocalContentColor.current.copy(0.5f),
                            style = MaterialTheme.typography.titleMedium,
                            text = stringResource(id = R.string.activated),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                } else {
                    // Non-activated items pass null, so the card has no trailing content.
                    null
                },
            )
        }
    }
}
