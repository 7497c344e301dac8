/*
 * Draws a TV series browser in Compose: a category column, a row with a search field and a sort
 * menu, a five-column poster grid, and a details overlay shown over everything while a series is
 * selected. SeriesTvScreen reads the series list and selection from SeriesTvUiState and reports
 * user actions through callbacks. Its only local state is for focus and scrolling. Focus moves
 * between regions through shared FocusRequesters wired with focusProperties: grid edges point left
 * to the categories and up to the sort menu, and the sort menu points left to search and down to
 * the first poster. Posters and backdrops load through Coil, with TMDB poster URLs first rewritten
 * to a smaller size by withImageSize.
 */
package app.tv.series

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.smartifyiptvplayer.R
import components.TvSearchField
import kotlinx.coroutines.delay
import app.ui.AccentColor as ColorPrimary
import java.util.Locale

/**
 * A poster tile 180dp wide. The clickable Surface holds the image and the rating badge, and the
 * title below it turns accent-coloured and bold while onFocusChanged reports focus. The caller's
 * modifier is applied first, so the grid's focus requesters and focusProperties land on this
 * column.
 */
@Composable
fun SeriesPosterCard(
    item: ChannelItem,
    rating: String?,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    var focused by remember { mutableStateOf(false) }
    // Keyed on iconUrl, so the regex in withImageSize runs again only when the URL changes.
    val imageUrl = remember(item.iconUrl) { withImageSize(item.iconUrl, "w342") }

    // Built once per URL. The image is decoded at 360x540, the same 2:3 shape as the card, with
    // INEXACT precision. It uses software RGB_565 bitmaps, which take 2 bytes per pixel instead of
    // 4, has no crossfade, and uses both memory and disk caches.
    val imageRequest = remember(imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .size(360, 540)
            .scale(Scale.FILL)
            .precision(Precision.INEXACT)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .crossfade(false)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }

    Column(
        modifier = modifier
            .width(180.dp)
            .onFocusChanged { focused = it.isFocused },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val cardShape = RoundedCornerShape(12.dp)
        Surface(
            onClick = onClick,
            modifier = Modifier
                .aspectRatio(0.6666667f)
                .fillMaxWidth(),
            shape = ClickableSurfaceDefaults.shape(shape = cardShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.05f),
                focusedContainerColor = Color.White.copy(alpha = 0.1f)
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
            border = ClickableSurfaceDefaults.border(
                border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.1f))),
                focusedBorder = Border(BorderStroke(3.dp, ColorPrimary.copy(alpha = 0.6f)))
            )
        ) {
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // Draws nothing when the rating cannot be parsed or is not positive, so the badge is
            // optional.
            RatingText(
                rating = rating,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Long names are cut to two lines with an ellipsis, so every tile keeps the same height
        // below the poster.
        Text(
            text = item.name,
            color = if (focused) ColorPrimary else Color.White,
            fontWeight = if (focused) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Turns a free-form rating string into a one-decimal badge on a 0..10 scale, or renders nothing.
 */
@Composable
fun RatingText(rating: String?, modifier: Modifier) {
    val formatted = remember(rating) {
        // A comma is accepted as the decimal separator. For example, "8,4" becomes 8.4 and shows
        // "8.4", while text that is not a number gives null.
        rating?.trim()?.replace(",", ".")?.toFloatOrNull()?.let {
            var value = it
            // Ratings given on a 100-point scale are brought down to 0..10
            if (value > 10f) value /= 10f
            // Zero and negative values give null and hide the badge. For example, "84" becomes 8.4
            // after the division, and "0" is dropped.
            if (!(value <= 0f)) {
                // Values still above 10 after one division are clamped: "150" becomes 15 and then
                // 10, shown as "10.0". Locale.US keeps a dot as the separator whatever the device
                // locale is.
                val finalValue = if (value > 10f) 10f else value
                String.format(Locale.US, "%.1f", finalValue)
            } else null
        }
    }

    // The return comes after remember, so the remembered slot is still kept while the badge is
    // hidden.
    if (formatted == null) return

    Row(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.72f), RoundedCornerShape(8.dp))
            .padding(horizontal = 7.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "★",
            color = Color(0xFFFFD33D),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = formatted,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * A fixed 24dp column holds the check mark, so labels line up whether or not they are selected.
 */
@Composable
fun SortMenuItem(label: String, selected: Boolean, onClick: () -> Unit) {
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (selected) "✓" else "",
                    modifier = Modifier.width(24.dp),
                    color = ColorPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = label,
                    color = if (selected) ColorPrimary else Color.White,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        },
        onClick = onClick
    )
}

/**
 * A button shows "Sort by: <current mode>". Clicking it sets expanded and opens a DropdownMenu.
 * Each item reports its mode through onModeSelected and closes the menu. The shown mode always
 * comes from the mode parameter, never from local state.
 */
@Composable
fun SortModeMenu(
    mode: SeriesSortMode,
    sortFocusRequester: FocusRequester,
    searchFocusRequester: FocusRequester,
    gridFocusRequester: FocusRequester,
    hasSeries: Boolean,
    onModeSelected: (SeriesSortMode) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }

    // This when has no else branch, so a new SeriesSortMode value will not compile until it gets a
    // label here. It also needs its own SortMenuItem below.
    val label = when (mode) {
        SeriesSortMode.NAME -> stringResource(R.string.sort_name)
        SeriesSortMode.RATING -> stringResource(R.string.sort_rating)
        SeriesSortMode.NEW_ADDED -> stringResource(R.string.sort_recently_added)
    }

    Box {
        val menuShape = RoundedCornerShape(12.dp)
        Surface(
            onClick = { expanded = true },
            modifier = Modifier
                .width(220.dp)
                .height(48.dp)
                .focusRequester(sortFocusRequester)
                .focusProperties {
                    // Left always goes to search. Down goes to the first poster only when series
                    // exist, because firstSeriesFocusRequester is attached only to grid item 0.
                    left = searchFocusRequester
                    if (hasSeries) down = gridFocusRequester
                },
            shape = ClickableSurfaceDefaults.shape(shape = menuShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.06f),
                focusedContainerColor = Color.White.copy(alpha = 0.12f)
            ),
            border = ClickableSurfaceDefaults.border(
                border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.1f))),
                focusedBorder = Border(BorderStroke(2.dp, ColorPrimary))
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.sort_by) + ": ",
                    color = Color.White.copy(alpha = 0.55f),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The arrow points up while the menu is open and down while it is closed.
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White.copy(alpha = 0.85f)
                )
            }
        }

        // Back or a tap outside the menu sets expanded to false through onDismissRequest. Picking
        // an item closes the menu as well.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .width(220.dp)
                .background(Color(0xFF141414), menuShape)
        ) {
            SortMenuItem(
                label = stringResource(R.string.sort_name),
                selected = mode == SeriesSortMode.NAME,
                onClick = {
                    onModeSelected(SeriesSortMode.NAME)
                    expanded = false
                }
            )
            SortMenuItem(
                label = stringResource(R.string.sort_rating),
                selected = mode == SeriesSortMode.RATING,
                onClick = {
                    onModeSelected(SeriesSortMode.RATING)
                    expanded = false
                }
            )
            SortMenuItem(
                label = stringResource(R.string.sort_recently_added),
                selected = mode == SeriesSortMode.NEW_ADDED,
                onClick = {
                    onModeSelected(SeriesSortMode.NEW_ADDED)
                    expanded = false
                }
            )
        }
    }
}

/**
 * Lays out the whole screen. Its main jobs are wiring D-pad focus across regions and returning
 * focus to the opened poster after the details close.
 */
@Composable
fun SeriesTvScreen(
    uiState: SeriesTvUiState,
    onCategorySelected: (SeriesCategoryTvItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onSortModeChanged: (SeriesSortMode) -> Unit,
    onSeriesSelected: (ChannelItem?) -> Unit,
    onSeasonSelected: (Season) -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    onPlayM3uClick: (ChannelItem) -> Unit,
    onFavoriteToggle: (ChannelItem) -> Unit,
    onBack: () -> Unit
) {
    val details = uiState.seriesDetails
    val selected = uiState.selectedSeries
    val context = LocalContext.current
    val categoryListState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val categoryFocusRequester = remember { FocusRequester() }
    val firstSeriesFocusRequester = remember { FocusRequester() }
    val lastSelectedFocusRequester = remember { FocusRequester() }
    val searchFocusRequester = remember { FocusRequester() }
    val sortFocusRequester = remember { FocusRequester() }
    val detailsFocusRequester = remember { FocusRequester() }
    // Uses the first backdrop from the loaded details and falls back to the selected series'
    // poster. When both are missing, no backdrop is drawn.
    val backdrop = details?.info?.backdrop?.firstOrNull() ?: selected?.iconUrl

    // Holds the streamId of the last opened series. The grid item with that id gets
    // lastSelectedFocusRequester.
    var lastSelectedStreamId by remember { mutableStateOf<Int?>(null) }
    // True while a series is open. This tells the next selection change to a closed state that
    // focus should be restored.
    var requestFocusForContent by remember { mutableStateOf(false) }

    // Scroll the grid back to the top whenever the category changes
    LaunchedEffect(uiState.selectedCategory) {
        if (uiState.series.isNotEmpty()) {
            gridState.scrollToItem(0)
        }
    }

    // Remember the opened series and give focus back to it once the details close
    LaunchedEffect(selected) {
        val current = uiState.selectedSeries
        val isSelected = current != null
        if (isSelected) {
            lastSelectedStreamId = current?.streamId
        } else if (requestFocusForContent) {
            delay(100)
            try {
                // requestFocus throws when the requester is attached to no node, for example when
                // that poster is no longer in the list. Focus then falls back to the categories.
                lastSelectedFocusRequester.requestFocus()
            } catch (e: Exception) {
                categoryFocusRequester.requestFocus()
            }
        }
        requestFocusForContent = isSelected
    }

    // While a series is open, Back passes it to onSeriesSelected instead of leaving. Only with no
    // selection does it call onBack.
    BackHandler {
        val current = uiState.selectedSeries
        if (current != null) onSeriesSelected(current) else onBack()
    }

    // Forces left-to-right layout. The categories stay on the left and the grid's left and right
    // focus targets keep their meaning under RTL locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF050505))
        ) {
            if (!backdrop.isNullOrEmpty()) {
                // Fades between backdrops whenever the URL changes.
                AnimatedContent(
                    targetState = backdrop,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "backdrop"
                ) { url ->
                    ImageLoaderContent(context)(this, url)
                }
            }

            Row(modifier = Modifier.fillMaxSize()) {
                // The index that CategoryList reports back is looked up in uiState.categories
                // before onCategorySelected is called.
                CategoryList(
                    uiState.categories,
                    uiState.selectedCategory,
                    categoryListState,
                    categoryFocusRequester,
                    firstSeriesFocusRequester,
                    { onCategorySelected(uiState.categories[it]) },
                    Modifier
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 32.dp, top = 0.dp, end = 32.dp)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            TvSearchField(
                                uiState.searchQuery,
                                onSearchQueryChanged,
                                stringResource(R.string.search_series_hint),
                                null,
                                searchFocusRequester,
                                categoryFocusRequester,
                                sortFocusRequester,
                                uiState.series.isNotEmpty()
                            )
                        }
                        SortModeMenu(
                            mode = uiState.sortMode,
                            sortFocusRequester = sortFocusRequester,
                            searchFocusRequester = searchFocusRequester,
                            gridFocusRequester = firstSeriesFocusRequester,
                            hasSeries = uiState.series.isNotEmpty(),
                            onModeSelected = onSortModeChanged
                        )
                    }
                    Spacer(modifier = Modifier.height(14.dp))

                    // Loading takes precedence: the spinner shows even if an older series list is
                    // still present. Otherwise an empty list shows the message and a non-empty one
                    // shows the grid.
                    if (uiState.isLoading) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(color = ColorPrimary)
                        }
                    } else if (uiState.series.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.no_channels_found),
                                color = Color.White.copy(alpha = 0.3f)
                            )
                        }
                    } else {
                        // The column count of 5 must match the index % 5 and index < 5 checks
                        // below. Change them together, or the edge focus links will point from the
                        // wrong items.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(5),
                            modifier = Modifier.focusGroup(),
                            state = gridState,
                            contentPadding = PaddingValues(top = 10.dp, bottom = 60.dp),
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalArrangement = Arrangement.spacedBy(24.dp)
                        ) {
                            // Each item gets up to two requesters and edge focus overrides. Item 0
                            // is always the target of firstSeriesFocusRequester. Any item whose
                            // streamId matches lastSelectedStreamId also carries
                            // lastSelectedFocusRequester.
                            itemsIndexed(uiState.series) { index, item ->
                                val itemModifier = Modifier
                                    .then(
                                        if (index == 0) Modifier.focusRequester(firstSeriesFocusRequester)
                                        else Modifier
                                    )
                                    .then(
                                        if (item.streamId == lastSelectedStreamId) {
                                            Modifier.focusRequester(lastSelectedFocusRequester)
                                        } else Modifier
                                    )
                                    .focusProperties {
                                        // Example: item 10 starts the third row, so pressing left
                                        // moves to the categories. Items 0 to 4 form the top row,
                                        // so pressing up moves to the sort menu. Item 7 keeps the
                                        // default neighbours.
                                        if (index % 5 == 0) left = categoryFocusRequester
                                        if (index < 5) up = sortFocusRequester
                                    }
                                SeriesPosterCard(
                                    item = item,
                                    rating = uiState.seriesRatingById[item.streamId],
                                    modifier = itemModifier,
                                    onClick = { onSeriesSelected(item) }
                                )
                            }
                        }
                    }
                }
            }

            // Drawn last in the Box, so the details cover the grid and backdrop while a series is
            // selected. It fades in over 400 ms and out over 300 ms.
            AnimatedVisibility(
                visible = uiState.selectedSeries != null,
                enter = fadeIn(tween(400)),
                exit = fadeOut(tween(300))
            ) {
                SeriesDetailsPanel(
                    uiState,
                    detailsFocusRequester,
                    onFavoriteToggle,
                    onSeasonSelected,
                    onEpisodeClick,
                    onPlayM3uClick,
                    onSeriesSelected
                )
            }
        }
    }
}

/**
 * Rewrites only TMDB image paths to the requested size and returns any other URL unchanged. Null
 * or blank input gives null. Example: ".../t/p/original/a.jpg" with "w342" becomes
 * ".../t/p/w342/a.jpg".
 */
fun withImageSize(url: String?, size: String): String? {
    if (url.isNullOrBlank()) return null
    if (url.contains("image.tmdb.org/t/p/")) {
        // [^/]+ matches exactly one path segment, so only the size segment after /t/p/ is replaced
        // and the file name stays intact.
        return Regex("/t/p/[^/]+/").replace(url, "/t/p/$size/")
    }
    return url
}
