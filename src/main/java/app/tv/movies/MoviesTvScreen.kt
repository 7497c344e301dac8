/*
 * Composes the TV movie browser: a category rail, a search and sort bar, a five-column poster
 * grid, a details overlay and a parental PIN dialog, stacked in one Box. The screen holds its
 * state in remembered holders: the opened movie's index and ids, the category id, the pending
 * movie, the PIN flags and the focus flags. It hands these to small action objects instead of
 * handling them inline. A category pick goes rail → sidebarSelection → effect →
 * CategoryClickHandler → onCategorySelected. A poster click goes through MovieClickAction, which
 * gets the playlist and the PIN flags. Back, lifecycle and details actions set refocusGrid, and
 * the grid takes focus again once no movie is selected.
 */
package app.tv.movies

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.movies.ConfirmDialog
import app.tv.series.withImageSize
import app.ui.AccentColor
import app.ui.AppTheme
import app.ui.BackgroundColor
import app.ui.TextButton
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.smartifyiptvplayer.R
import components.TvSearchField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The TV movies screen of MoviesActivity: the category pane, the search field and the sort
 * controls (the active order checked), the poster grid with rating and adult badges, and the
 * chosen movie's details card (backdrop, rating, year, plot, play, favourite); an adult film on a
 * locked playlist asks for the parental PIN before its card opens. [title] is the screen's language.
 */
@Composable
fun MoviesTvScreen(
    uiState: MoviesTvUiState,
    title: String,
    onCategorySelected: (MovieCategoryTvItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onMovieSelected: (MovieItem?) -> Unit,
    onSortModeChanged: (MovieSortMode) -> Unit,
    onFavoriteToggle: (MovieItem) -> Any?,
    onPlay: (MovieItem) -> Unit,
    onBack: () -> Unit,
) {
    // Context for the image requests and the playlist load; lifecycleOwner keys the observer
    // effect below.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Holds null until DefaultPlaylistLoader fills it on the IO dispatcher, so a click before then
    // hands MovieClickAction and ParentalPinSubmit a null playlist.
    val playlist = remember { mutableStateOf<PlaylistEntity?>(null) }
    val categoryListState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val scope = rememberCoroutineScope()
    // One requester per focus region; the regions link to each other by passing these requesters
    // to the rail, search field, sort controls, cards and details panel.
    val categoryFocus = remember { FocusRequester() }
    val gridFocus = remember { FocusRequester() }
    val searchFocus = remember { FocusRequester() }
    val sortFocus = remember { FocusRequester() }
    val playFocus = remember { FocusRequester() }
    // The movie last opened, kept for the way back from the player (MovieClickAction, MovieSelectAction).
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // The opened movie is kept by stream id and database id together, so findScrollIndex can
    // locate it again after the list is re-sorted or filtered.
    val selectedStreamId = remember { mutableIntStateOf(-1) }
    val selectedDbId = remember { mutableIntStateOf(-1) }
    val selectedCategoryId = remember { mutableStateOf<String?>(null) }
    // The movie waiting behind the PIN dialog; showPin, pinError and pinInput are the dialog's
    // state, and closePin and ParentalPinSubmit change them.
    val pendingMovie = remember { mutableStateOf<MovieItem?>(null) }
    val showPin = remember { mutableStateOf(false) }
    val pinError = remember { mutableStateOf<Int?>(null) }
    val pinInput = remember { mutableStateOf("") }
    val sortVisible = remember { mutableStateOf(false) }
    // Set when the player is opened or the card closed; on return the grid takes the focus again.
    val returnToGrid = remember { mutableStateOf(false) }
    // refocusGrid asks the effect at the grid for focus; detailsClosed is passed to the category
    // handler, the lifecycle observer, the back action and the details panel.
    val refocusGrid = remember { mutableStateOf(false) }
    val detailsClosed = remember { mutableStateOf(false) }
    // The category the rail's focus rests on; MovieSidebarSelectionEffect chooses it after 500 ms,
    // and CategoryClickHandler starts its grid at the first card.
    val sidebarSelection = remember { mutableStateOf<MovieCategoryTvItem?>(null) }
    // Remembered with no keys and used for both clicking and focusing a category, so either one
    // only updates sidebarSelection; the effect below turns that into a real selection.
    val onCategoryFocused: (MovieCategoryTvItem) -> Unit = remember { { SidebarCategorySync(it, sidebarSelection) } }
    // Restarts on every change of sidebarSelection, and a restart cancels the previous run, so
    // while the rail is being scrolled only the last focused category can reach
    // CategoryClickHandler.
    LaunchedEffect(sidebarSelection.value) {
        MovieSidebarSelectionEffect(false, {}, sidebarSelection, uiState.selectedCategory,
            CategoryClickHandler(onCategorySelected, selectedCategoryId, selectedStreamId, selectedDbId, selectedIndex, detailsClosed))
    }
    // Reruns when the category or the loading flag changes, handing CategoryLoadTask new state
    // holders built from the current flags together with the grid state and the kept index.
    LaunchedEffect(uiState.selectedCategory, uiState.isLoading) {
        CategoryLoadTask(uiState, gridState, mutableStateOf(uiState.isLoading), mutableStateOf(uiState.isLoadingInfo), selectedCategoryId, selectedIndex)
    }

    // Runs once for the screen's lifetime; withContext moves the load off the main thread.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { DefaultPlaylistLoader(context, playlist) } }
    // The second argument is the effect itself; it is disposed and rebuilt only if the lifecycle
    // owner changes.
    DisposableEffect(lifecycleOwner, LifecycleObserverEffect2(lifecycleOwner, returnToGrid, refocusGrid, detailsClosed))
    // Keyed on both values, so a refocus request made while the details card is still open waits
    // until selectedMovie becomes null. runCatching absorbs the IllegalStateException that
    // requestFocus throws when no card has gridFocus attached, for example when the grid is empty.
    LaunchedEffect(refocusGrid.value, uiState.selectedMovie) {
        if (refocusGrid.value && uiState.selectedMovie == null) {
            refocusGrid.value = false
            runCatching { gridFocus.requestFocus() }
        }
    }
    // Remembered without keys: it only holds the state objects, which keep their identity for the
    // screen's lifetime.
    val closePin = remember { ResetPlaybackState(showPin, pendingMovie, pinError) }
    // Rebuilt when uiState, onBack or onMovieSelected changes, so the back action never acts on a
    // stale uiState; the flags it receives are read when back is pressed.
    BackHandler(onBack = remember(uiState, onBack, onMovieSelected) {
        val back = PlayPauseAction(uiState, onBack, showPin, pendingMovie, pinError, onMovieSelected, refocusGrid, detailsClosed);
        { back.invoke() }
    })

    AppTheme(title) {
        // Children draw in order: the faint poster, then the main row, then the details overlay,
        // then the PIN dialog, each above the last.
        Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
            // The poster of the movie last opened, faint behind the screen.
            uiState.movies.getOrNull(selectedIndex.intValue)?.iconUrl?.let { PosterImageContent(context, it) }
            Row(modifier = Modifier.fillMaxSize()) {
                // enabled is tied to selectedMovie being null, so the rail is switched off while
                // the details card covers the screen.
                MovieCategoriesPane(
                    categories = uiState.categories,
                    selectedCategory = uiState.selectedCategory,
                    categoryListState = categoryListState,
                    categoryItemFocusRequester = categoryFocus,
                    movieItemFocusRequester = gridFocus,
                    searchQuery = uiState.searchQuery,
                    enabled = uiState.selectedMovie == null,
                    onCategorySelected = onCategoryFocused,
                    onCategoryFocused = onCategoryFocused,
                    modifier = Modifier,
                )
                // weight(1f) gives this column all the width the rail leaves.
                Column(modifier = Modifier.weight(1f).padding(horizontal = 24.dp, vertical = 16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier.weight(1f)) {
                            // The search field gets the category and sort requesters as
                            // neighbours, plus whether any movies are listed.
                            TvSearchField(
                                uiState.searchQuery, onSearchQueryChanged, stringResource(R.string.search_movie_hint), null,
                                searchFocus, categoryFocus, sortFocus, uiState.movies.isNotEmpty()
                            )
                        }
                        // sortVisible lives in the screen, so the open or closed state of the
                        // orders survives recomposition of SortControls.
                        SortControls(uiState.sortMode, sortFocus, sortVisible, Modifier.padding(start = 16.dp), onSortModeChanged)
                    }
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The spinner is drawn before the grid, so cards laid out during a reload
                        // sit above it.
                        if (uiState.isLoading) CircularProgressIndicator(color = AccentColor, modifier = Modifier.align(Alignment.Center))
                        // Five equal columns; with 16 dp gaps, each card's width is one fifth of
                        // what is left after the four gaps.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(5),
                            modifier = Modifier.fillMaxSize(),
                            state = gridState,
                            contentPadding = PaddingValues(vertical = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            itemsIndexed(uiState.movies) { index, movie ->
                                // The grid's focus target is the movie last opened, or the first one.
                                val focus = if (index == selectedIndex.intValue.coerceIn(0, uiState.movies.lastIndex)) Modifier.focusRequester(gridFocus) else Modifier
                                // Left from the first column goes to the chosen category (ScrollOnLeftKeyHandler).
                                MovieCard(movie, focus, Modifier.onPreviewKeyEvent(ScrollOnLeftKeyHandler(index, scope, uiState, categoryListState, categoryFocus)), remember(movie, index, uiState, onMovieSelected) {
                                    // Remembered per movie, index and uiState, so each card's
                                    // click acts on the list it was drawn from.
                                    MovieClickAction(
                                        movie, index, onMovieSelected, uiState, selectedIndex, selectedStreamId, selectedDbId,
                                        selectedCategoryId, playlist, pendingMovie, showPin
                                    )
                                })
                            }
                        }
                    }
                }
            }
            // The overlay fades in while a movie is selected and fades out when selectedMovie
            // returns to null.
            AnimatedVisibility(visible = uiState.selectedMovie != null, enter = fadeIn(), exit = fadeOut()) {
                with(
                    remember(uiState, onMovieSelected, onPlay, onFavoriteToggle) {
                        // The panel object is built once per key set and then called with invoke
                        // inside the animated content. It receives the play requester, the kept
                        // ids and the refocus flags it sets on closing.
                        MovieDetailsPanel(
                            uiState, playFocus, { movie -> onFavoriteToggle(movie) }, selectedStreamId, selectedDbId, selectedIndex,
                            selectedCategoryId, returnToGrid, detailsClosed, onMovieSelected, onPlay, detailsClosed, refocusGrid
                        )
                    }
                ) { invoke() }
            }
            if (showPin.value) {
                // Dismiss goes through closePin. Confirm goes through ParentalPinSubmit with the
                // playlist and the pending movie. pinError holds a string resource id, or null for
                // no message.
                ConfirmDialog(
                    onDismiss = { closePin.invoke() },
                    onConfirm = remember { ParentalPinSubmit(playlist, showPin, pinError, pendingMovie, onMovieSelected) },
                    title = stringResource(R.string.settings_parental_lock),
                    errorMessage = pinError.value?.let { stringResource(it) },
                    pinInput = pinInput
                )
            }
        }
    }
}

/** A poster of the grid with its rating and adult badges (MovieCardContent) and the name below. */
@Composable
fun MovieCard(movie: MovieItem, modifier: Modifier, imageModifier: Modifier, onClick: () -> Unit) {
    val context = LocalContext.current
    // Rebuilt only when the icon URL changes. The 360×540 target matches the card's 2:3 ratio.
    // RGB_565 stores 2 bytes a pixel, so a full-size poster takes 388,800 bytes in memory instead
    // of 777,600 with ARGB_8888.
    val imageRequest = remember(movie.iconUrl) {
        ImageRequest.Builder(context)
            .data(withImageSize(movie.iconUrl, "w342"))
            .size(360, 540)
            .scale(Scale.FILL)
            .precision(Precision.INEXACT)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    // Rebuilt only when the request or the movie changes, so a recomposition of the card does not
    // rebuild its artwork.
    val cardContent = remember(imageRequest, movie) { MovieCardContent(imageRequest, movie) }
    // The caller's focus modifier comes first, then the key handler. Height follows width at 2:3,
    // so a 200 dp wide card is 300 dp tall. A focused card grows by 5 percent.
    Surface(
        onClick = onClick,
        modifier = modifier.then(imageModifier).fillMaxWidth().aspectRatio(2f / 3f),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)
    ) {
        // The artwork is drawn first, so the name strip after it lies on top of the poster.
        with(cardContent) { invoke() }
        // The name on the poster's foot, so the card reads as the film.
        Text(
            movie.name, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color.Black.copy(alpha = 0.6f)).padding(6.dp)
        )
    }
}

/**
 * A star and the rating on a dark pill; null, empty or blank ratings such as "  " draw nothing.
 */
@Composable
fun RatingBadge(rating: String?, modifier: Modifier) {
    if (rating.isNullOrBlank()) return
    Row(
        modifier = modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(6.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Star, contentDescription = null, tint = Color(0xFFFFC107), modifier = Modifier.size(14.dp))
        Text(rating, color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(start = 2.dp))
    }
}

/**
 * A red 18+ tag, drawn only when isAdult is true.
 */
@Composable
fun AdultBadge(isAdult: Boolean, modifier: Modifier) {
    if (!isAdult) return
    Text(
        "18+",
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = modifier.background(Color(0xFFD32F2F), RoundedCornerShape(6.dp)).padding(horizontal = 6.dp, vertical = 2.dp)
    )
}

/** The "Sort by" button and, while [visible], the three orders with the active one checked. */
@Composable
fun SortControls(
    mode: MovieSortMode,
    focusRequester: FocusRequester,
    visible: MutableState<Boolean>,
    modifier: Modifier,
    onSort: (MovieSortMode) -> Unit,
) {
    // One requester per order row, handed with the current mode to MovieSortScrollEffect.
    val nameFocus = remember { FocusRequester() }
    val ratingFocus = remember { FocusRequester() }
    val newFocus = remember { FocusRequester() }
    // The focus goes to the checked order as the orders open, and back to "Sort by" after a pick.
    LaunchedEffect(visible.value) { MovieSortScrollEffect(mode, nameFocus, ratingFocus, newFocus, visible).invoke() }
    // After onSort, the focus returns to the "Sort by" button; runCatching absorbs the exception
    // if that button is not attached. Rebuilt only when onSort changes.
    val pick: (MovieSortMode) -> Unit = remember(onSort) { { onSort(it); runCatching { focusRequester.requestFocus() } } }
    Column(modifier = modifier.width(260.dp)) {
        // Each press toggles the orders open or closed.
        TextButton(stringResource(R.string.sort_by), { visible.value = !visible.value }, Modifier.fillMaxWidth().focusRequester(focusRequester))
        // The rows are composed only while visible, so their requesters exist only then.
        if (visible.value) {
            // A row is checked when its order equals mode. Each action gets visible and pick, so
            // choosing an order can both apply it and close the list.
            SortRow(stringResource(R.string.sort_name), mode == MovieSortMode.NAME, nameFocus, remember(pick) { SortByNameAction(visible, pick) })
            SortRow(stringResource(R.string.sort_rating), mode == MovieSortMode.RATING, ratingFocus, remember(pick) { SortByRatingAction(visible, pick) })
            SortRow(stringResource(R.string.sort_recently_added), mode == MovieSortMode.NEW_ADDED, newFocus, remember(pick) { SortByNewAddedAction(visible, pick) })
        }
    }
}

/**
 * One order row: its focus is tracked locally and passed with checked and label to
 * CheckedItemSurface. A focused row turns the accent colour.
 */
@Composable
private fun SortRow(label: String, checked: Boolean, focusRequester: FocusRequester, action: () -> Any?) {
    val focused = remember { mutableStateOf(false) }
    Surface(
        onClick = { action() },
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp).focusRequester(focusRequester).onFocusChanged { focused.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.05f), focusedContainerColor = AccentColor)
    ) {
        Box(modifier = Modifier.padding(vertical = 10.dp)) { CheckedItemSurface(checked, label, focused) }
    }
}

/** Sets a flag state; the screen's compiled lambdas call it. */
fun setFlagValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Where the grid stood on the movie that was open before ([streamId], [dbId]): its index in the
 * list shown now, or the index kept in [index] when that movie is no longer listed.
 */
fun findScrollIndex(streamId: MutableIntState, dbId: MutableIntState, index: MutableIntState, uiState: MoviesTvUiState): Int =
    uiState.movies.indexOfFirst { it.streamId == streamId.intValue && it.dbId == dbId.intValue }.takeIf { it >= 0 } ?: index.intValue
