/*
 * Draws the left category column of a TV series screen: a logo, a "series" heading and a
 * scrollable list of category chips. CategoryList finds which row holds the selected category and
 * builds one SelectableCategoryItem per category. A click only reports the row's index through
 * onCategorySelected; the chip's highlight changes only when the caller passes a new
 * selectedCategory back in. Focus is wired to two caller-owned requesters: the selected row
 * carries the category requester, and every row sends a right-key move to the series requester.
 */
package app.tv.series

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selnetia.smartifyiptvplayer.R
import app.ui.AccentColor

/**
 * One category chip. Selection and focus are shown separately: a selected chip gets a 20% accent
 * fill, a focused chip a 40% accent fill and 105% scale. Selection, focus or both brighten the
 * contents. The caller's modifier is applied first, so a focus requester or focus properties it
 * carries act on this Surface.
 */
@Composable
fun SelectableCategoryItem(
    category: SeriesCategoryTvItem,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Mirrors the Surface's focus through onFocusChanged because the Surface colours only cover
    // its container and content colour; the icon tint, font weight and count colour need the focus
    // state too.
    var isFocused by remember { mutableStateOf(false) }
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .onFocusChanged { isFocused = it.isFocused },
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) AccentColor.copy(alpha = 0.2f) else Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = AccentColor.copy(alpha = 0.4f),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.05f,
        ),
        shape = ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(8.dp),
        ),
    ) {
        // An icon for "All series", favourites or any other category, the name and a positive
        // item count; all three are dimmed unless the chip is selected or focused.
        val lit = selected || isFocused
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is chosen by exact id match: "ALL" gets a grid, "FAV" a heart, and every
            // other id the TV icon. When lit, the icon takes the Surface's content colour, which
            // is white whether or not the chip is focused.
            Icon(
                imageVector = when (category.id) {
                    "ALL" -> Icons.Filled.GridView
                    "FAV" -> Icons.Filled.Favorite
                    else -> Icons.Filled.LiveTv
                },
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (lit) LocalContentColor.current else Color.White.copy(alpha = 0.4f)
            )
            Spacer(Modifier.width(12.dp))
            // For "ALL" the category's own name is ignored in favour of the localized string.
            // weight(1f) gives the name whatever width the icon and count leave, so a long name is
            // cut with an ellipsis instead of pushing the count off the row.
            Text(
                text = if (category.id == "ALL") stringResource(R.string.category_all_series) else category.name,
                modifier = Modifier.weight(1f),
                fontWeight = if (lit) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The count badge appears only for positive counts: a count of 12 shows "12", while 0
            // or a negative count shows nothing.
            if (category.count > 0) {
                Text(
                    text = category.count.toString(),
                    modifier = Modifier.padding(start = 8.dp),
                    color = if (lit) Color.White else Color.White.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

@Composable
fun CategoryList(
    categories: List<SeriesCategoryTvItem>,
    selectedCategory: SeriesCategoryTvItem?,
    categoryListState: LazyListState,
    categoryItemFocusRequester: FocusRequester,
    seriesItemFocusRequester: FocusRequester,
    onCategorySelected: Function1<Int, Unit>,
    modifier: Modifier = Modifier,
) {
    // indexOfFirst gives -1 when nothing matches, coerced to 0.
    val selectedIndex = remember(categories, selectedCategory) {
        // Recomputed only when the list or the selection changes. If the selected id matches the
        // third category, the result is 2. If the selection is not in the list, row 0 gets the
        // focus requester even though no row is drawn as selected.
        categories.indexOfFirst { it.id == selectedCategory?.id }
            .coerceAtLeast(0)
    }

    // The column has a fixed width of 280dp. The two backgrounds are stacked: a near-opaque black
    // is drawn first, and a 5% white tint is drawn over it.
    Column(
        modifier = modifier
            .width(280.dp)
            .fillMaxHeight()
            .background(Color.Black.copy(alpha = 0.95f))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ContentScale.Fit keeps the logo's aspect ratio within its 36dp height.
        Image(
            painter = painterResource(R.drawable.smartify_logo_text),
            contentDescription = null,
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 24.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(
            modifier = Modifier
                .height(24.dp),
        )
        Text(
            text = stringResource(R.string.series),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(
            modifier = Modifier
                .height(8.dp),
        )
        // focusGroup groups the rows so directional focus search treats the list as one unit. The
        // list scrolls through the caller's state, so the caller can keep or restore its position.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .focusGroup(),
            state = categoryListState,
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, bottom = 40.dp),
            content = {
                itemsIndexed(categories) { index, category ->
                    SelectableCategoryItem(
                        category = category,
                        selected = selectedCategory?.id == category.id,
                        modifier = Modifier
                            .then(
                                if (index == selectedIndex) {
                                    // Only one row carries the category requester: the selected
                                    // row, or row 0 when there is no match. Requesting focus
                                    // through it therefore lands on the current category, but only
                                    // while the lazy list has that row composed.
                                    Modifier.focusRequester(categoryItemFocusRequester)
                                } else {
                                    Modifier
                                },
                            )
                            .focusProperties { right = seriesItemFocusRequester },
                        onClick = {
                            onCategorySelected(index)
                        },
                    )
                }
            },
        )
    }
}
