/*
 * Lays out the phone movie browser and holds its screen-local state. MovieListScreen draws a top
 * bar, a 200dp category rail, a poster grid and an animated details pane from MoviesUiState, and
 * passes user choices to the caller's callbacks. It also loads the default playlist once, tracks
 * whether the selected movie is a favourite in that playlist, polls the network while the
 * no-internet dialog is up, and holds the PIN dialog's state. Grid cells, cards, the details view,
 * the sort menu and the PIN dialog are separate composables that receive these holders.
 */
package app.movies

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.livetv.CategoryUiItem
import app.livetv.SearchInLabel
import app.livetv2.MenuCategory
import app.ui.AccentColor
import app.ui.BackgroundColor
import app.ui.SurfaceColor
import app.ui.TextPrimary
import coil.compose.AsyncImage
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.repository.playlist.MovieSortMode
import com.selnetia.core_data.xtream.models.VodInfo
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tv.movies.DefaultPlaylistLoader

/**
 * The phone movies screen of MoviesActivity (MovieScreen): the top bar with back, title, search,
 * sort and refresh, the category rail, the poster grid whose cards open a "remove favourite" menu
 * on a long press in Favourites, and the chosen movie's details with favourite and play; an adult
 * film asks for the playlist's parental PIN before it plays.
 */
@Composable
fun MovieListScreen(
    state: MoviesUiState,
    onCategorySelected: (CategoryUiItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onMovieSelected: (MovieItem?) -> Unit,
    onPlay: (MovieItem) -> Any?,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onSortModeChanged: (MovieSortMode) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The Activity's view model: a favourite added or removed here reloads the lists from it.
    val moviesViewModel: MoviesViewModel = viewModel()
    // Remembered per view model, so the cells and the details pane get the same lambda across
    // recompositions and their remember keys stay unchanged.
    val reload: () -> Unit = remember(moviesViewModel) { { moviesViewModel.loadData(-1) } }
    // Drops onPlay's result to give the (MovieItem) -> Unit that the details pane and the PIN
    // check take. It is remembered per onPlay.
    val play: (MovieItem) -> Unit = remember(onPlay) { { movie -> onPlay(movie) } }
    // Stays null until the loader below fills it. The favourite check and the favourite menu read
    // it.
    val playlist = remember { mutableStateOf<PlaylistEntity?>(null) }
    val isFavorite = remember { mutableStateOf(false) }
    val showNoInternet = remember { mutableStateOf(false) }
    // Together with pendingMovie, pinInput and pinError, this is the PIN dialog's state. It is
    // passed to the details pane and cleared by close below.
    val showParentalLock = remember { mutableStateOf(false) }
    val pendingMovie = remember { mutableStateOf<MovieItem?>(null) }
    val pinInput = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }
    val sortMenuExpanded = remember { mutableStateOf(false) }
    val gridState = rememberLazyGridState()

    // Keyed on Unit, so the playlist loads once per entry into composition, on the IO dispatcher
    // instead of the main thread.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { DefaultPlaylistLoader(context, playlist) } }
    // Reruns when the selected movie or the playlist changes, so the heart is recomputed when the
    // playlist arrives after a movie is already chosen.
    LaunchedEffect(state.selectedMovie, playlist.value) { loadPlaylistFavorite(state, playlist, context, isFavorite) }
    // A new category or order starts the grid at its first poster.
    LaunchedEffect(state.selectedCategory?.id, state.sortMode) { MoviesRefreshEffect(gridState)(this) }
    // Polling runs only while the flag is true. When the flag changes, the running poll is
    // cancelled and the effect restarts, and for false it does nothing.
    LaunchedEffect(showNoInternet.value) { if (showNoInternet.value) pollInternet(context, showNoInternet) }

    // The first back closes an open details pane, and only a back with no pane open leaves the
    // screen. The top bar's back button calls onBack directly.
    BackHandler { if (state.selectedMovie != null) onMovieSelected(null) else onBack() }
    Column(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        Row(
            modifier = Modifier.fillMaxWidth().background(SurfaceColor).padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, content = MovieScreenComposables.backButtonLambda)
            MoviesTitleContent(state, onMovieSelected)
            // Through weight(1f), the field takes the space left between the title and the icons.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = onSearchQueryChanged,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                // The search looks in the chosen category: "Search in <category>".
                placeholder = {
                    SearchInLabel(mutableStateOf(state.selectedCategory?.let { MenuCategory(it.count, it.id, it.name, it.isSpecial) }))
                },
                singleLine = true
            )
            // The expanded flag is owned by the screen, so the menu's open state survives
            // recompositions of the button.
            SortButton(state.sortMode, sortMenuExpanded, onSortModeChanged)
            IconButton(onClick = onRefresh) {
                Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.refresh_playlist), tint = TextPrimary)
            }
        }
        Row(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.width(200.dp).fillMaxHeight().background(SurfaceColor),
                content = remember(state, scope, context, onCategorySelected) {
                    // The rail's items are rebuilt only when the state, scope, context or callback
                    // changes. showNoInternet is a stable holder, so it needs no key.
                    MovieListContent(state, scope, context, onCategorySelected, showNoInternet)
                }
            )
            Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                // The spinner sits behind the grid in the Box, and the grid stays composed while
                // loading.
                if (state.isLoading) {
                    CircularProgressIndicator(color = AccentColor, modifier = Modifier.align(Alignment.Center))
                }
                // Adaptive(120.dp) fits as many columns of at least 120dp as the width allows. For
                // example, 484dp inside the padding gives four columns of 121dp.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(120.dp),
                    state = gridState,
                    modifier = Modifier.fillMaxSize().padding(8.dp)
                ) {
                    // Cells are addressed by index with no item keys, so a new movie list reuses
                    // cells by position.
                    items(state.movies.size) { index ->
                        MovieGridCell(state.movies[index], state, onMovieSelected, reload, onCategorySelected, playlist, showNoInternet)
                    }
                }
            }
            // As an unweighted child of the Row, the pane is measured before the weighted grid
            // box. Whatever width it takes while a movie is selected comes out of the grid's
            // share.
            AnimatedVisibility(visible = state.selectedMovie != null) {
                with(
                    remember(state, scope, context, onMovieSelected, play, reload) {
                        MovieDetailsOverlay(
                            onMovieSelected, state, scope, context, reload, play, isFavorite, playlist,
                            pendingMovie, showParentalLock, showNoInternet
                        )
                    }
                ) { invoke() }
            }
        }
    }

    if (showParentalLock.value) {
        // Remembered once. It closes the dialog and clears the typed PIN and its error, so the
        // next prompt starts empty.
        val close = remember {
            {
                showParentalLock.value = false
                pinInput.value = ""
                pinError.value = null
            }
        }
        // The confirm action is built from the playlist, the pending movie, play and the dialog's
        // own flag and error holders.
        ConfirmDialog(
            onDismiss = close,
            onConfirm = PinVerifyLambda(context, playlist, showParentalLock, pinError, pendingMovie, play),
            title = stringResource(R.string.settings_parental_lock),
            errorMessage = pinError.value,
            pinInput = pinInput
        )
    }
    // Composed on every pass with the current flag.
    components.NoInternetDialog(showNoInternet.value)
}

/**
 * One poster of the grid (MovieListItemContent): a tap selects the movie after the network check,
 * a long press in Favourites opens the menu that removes it.
 */
@Composable
private fun MovieGridCell(
    movie: MovieItem,
    state: MoviesUiState,
    onMovieSelected: (MovieItem?) -> Unit,
    onFavoritesChanged: () -> Unit,
    onCategorySelected: (CategoryUiItem) -> Unit,
    playlist: MutableState<PlaylistEntity?>,
    showNoInternet: MutableState<Boolean>,
) {
    // Each cell has its own coroutine scope, so work launched from its click or its menu is
    // cancelled when the cell leaves composition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val menuExpanded = remember { mutableStateOf(false) }
    // The favourites category is recognised by this resource's id, which is compared with the
    // selected category's id below.
    val favoritesId = stringResource(R.string.special_id_fav)
    Box {
        // isSelected compares dbId, so the highlight follows the selected movie's database id. The
        // click lambda is remembered per movie and callback, so it stays the same while the cell
        // recomposes. In any category other than favourites, a long press does nothing.
        MovieCard(
            movie = movie,
            isSelected = state.selectedMovie?.dbId == movie.dbId,
            onClick = remember(movie, onMovieSelected) { LaunchMovieCheck(scope, context, onMovieSelected, movie, showNoInternet) },
            onLongPress = { if (state.selectedCategory?.id == favoritesId) menuExpanded.value = true }
        )
        // The dismissal is built from the same expanded flag that the long press sets. The menu
        // content gets reload as onFavoritesChanged, together with the playlist.
        DropdownMenu(expanded = menuExpanded.value, onDismissRequest = DismissDialogAction(menuExpanded)) {
            FavoriteDropdownMenuContent(scope, context, movie, onFavoritesChanged, state, onCategorySelected, menuExpanded, playlist)
        }
    }
}

/**
 * A poster card with tap and long press through combinedClickable, which needs the experimental
 * opt-in. Its background is tinted when selected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MovieCard(movie: MovieItem, isSelected: Boolean, onClick: () -> Unit, onLongPress: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(6.dp)
            .background(if (isSelected) AccentColor.copy(alpha = 0.3f) else SurfaceColor, RoundedCornerShape(8.dp))
            .combinedClickable(onClick = onClick, onLongClick = onLongPress)
            .padding(4.dp)
    ) {
        Box {
            // The logo replaces a poster that fails to load or has a null url, and Crop fills the
            // 2:3 box. For example, a 121dp cell minus 6dp and 4dp of padding on each side leaves
            // 101dp, so the poster is about 151dp tall.
            AsyncImage(
                model = movie.iconUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
                error = painterResource(R.drawable.smartify_logo),
                fallback = painterResource(R.drawable.smartify_logo),
                contentScale = ContentScale.Crop
            )
            // Only a non-blank rating gets the badge, pinned to the top-left corner.
            movie.rating?.takeIf { it.isNotBlank() }?.let { RatingBadge(it, Modifier.align(Alignment.TopStart)) }
            // Adult films get a label in the top-right corner on a translucent black box.
            if (movie.isAdult) {
                Box(modifier = Modifier.align(Alignment.TopEnd).background(Color.Black.copy(alpha = 0.7f))) {
                    MovieScreenComposables.adultLabelLambda()
                }
            }
        }
        Text(movie.name, color = TextPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis, fontSize = 13.sp)
    }
}

@Composable
fun RatingBadge(rating: String, modifier: Modifier) {
    // A star and the rating text on a rounded translucent black strip. The caller's modifier comes
    // first, so an alignment passed in places the whole strip.
    Row(
        modifier = modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(4.dp)).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Star, contentDescription = null, tint = Color(0xFFFFC107), modifier = Modifier.size(12.dp))
        Text(rating, color = Color.White, fontSize = 11.sp)
    }
}

/** A category of the rail, the selected one in the accent colour. */
@Composable
fun CategoryItem(category: CategoryUiItem, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) AccentColor.copy(alpha = 0.2f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        // The name takes the width left after the count and is cut to one line, so the count stays
        // visible.
        Text(category.name, color = if (isSelected) AccentColor else TextPrimary, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(category.count.toString(), color = Color.Gray)
    }
}

/** The chosen movie: poster, rating and year, plot, the favourite heart and play. */
@Composable
fun VodDetails(
    channel: ChannelItem?,
    info: VodInfo?,
    isLoading: Boolean,
    isFavorite: Boolean,
    onToggleFavorite: () -> Unit,
    onPlay: (ChannelItem) -> Unit,
) {
    // Nothing is drawn without a channel.
    channel ?: return
    Column(modifier = Modifier.fillMaxSize().background(SurfaceColor, RoundedCornerShape(12.dp)).padding(12.dp)) {
        // Uses the VOD info's movieImage when it is non-blank and otherwise the channel icon. The
        // logo shows if loading fails.
        AsyncImage(
            model = info?.movieImage?.takeIf { it.isNotBlank() } ?: channel.iconUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(180.dp),
            error = painterResource(R.drawable.smartify_logo),
            fallback = painterResource(R.drawable.smartify_logo),
            contentScale = ContentScale.Fit
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(channel.name, color = TextPrimary, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.weight(1f))
            IconButton(onClick = onToggleFavorite) {
                Icon(
                    if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = stringResource(if (isFavorite) R.string.favorites_remove else R.string.content_desc_favorite),
                    tint = if (isFavorite) Color.Red else Color.White
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            info?.rating?.takeIf { it.isNotBlank() }?.let { RatingBadge(it, Modifier) }
            // Takes the first run of four digits in releaseDate: "2019-05-03" gives "2019", and a
            // date with no such run shows no year.
            val year = info?.releaseDate?.let { "\\d{4}".toRegex().find(it)?.value }
            if (year != null) Text(year, color = Color.Gray, modifier = Modifier.padding(start = 8.dp))
        }
        // The weight gives the plot all the height left between the header and the play button.
        // While info loads, a spinner takes the plot's place; a blank plot shows the
        // no-description text, and long plots scroll inside this box.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(vertical = 8.dp)) {
            if (isLoading) {
                CircularProgressIndicator(color = AccentColor, modifier = Modifier.align(Alignment.Center))
            } else {
                Text(
                    info?.plot?.takeIf { it.isNotBlank() } ?: stringResource(R.string.no_description_available),
                    color = TextPrimary.copy(alpha = 0.8f),
                    modifier = Modifier.verticalScroll(rememberScrollState())
                )
            }
        }
        // Play passes the channel, not the VOD info, to the caller.
        Button(
            onClick = { onPlay(channel) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AccentColor),
            content = MovieScreenComposables.playNowLambda
        )
    }
}

/** The sort icon and its menu of the three orders, the active one checked. */
@Composable
fun SortButton(mode: MovieSortMode, menuExpanded: MutableState<Boolean>, onSort: (MovieSortMode) -> Unit) {
    Box {
        IconButton(onClick = { menuExpanded.value = true }) {
            Icon(Icons.Filled.Sort, contentDescription = stringResource(R.string.sort_by), tint = TextPrimary)
        }
        DropdownMenu(expanded = menuExpanded.value, onDismissRequest = DismissDialogAction(menuExpanded)) {
            // The menu closes before the new order is passed on.
            SortMenu(mode) { menuExpanded.value = false; onSort(it) }
        }
    }
}

/**
 * One option per sort mode, with the active one marked by comparing it with mode.
 */
@Composable
fun SortMenu(mode: MovieSortMode, onSort: (MovieSortMode) -> Unit) {
    SortOption(stringResource(R.string.sort_name), mode == MovieSortMode.NAME) { onSort(MovieSortMode.NAME) }
    SortOption(stringResource(R.string.sort_rating), mode == MovieSortMode.RATING) { onSort(MovieSortMode.RATING) }
    SortOption(stringResource(R.string.sort_recently_added), mode == MovieSortMode.NEW_ADDED) { onSort(MovieSortMode.NEW_ADDED) }
}

@Composable
fun SortOption(label: String, selected: Boolean, onClick: () -> Unit) {
    // The selected state is exposed to accessibility services. When there is no check, an empty
    // 24dp spacer takes its place so that all labels line up.
    DropdownMenuItem(
        text = { Text(label, color = if (selected) AccentColor else Color.Unspecified) },
        onClick = onClick,
        modifier = Modifier.semantics { this.selected = selected },
        leadingIcon = { if (selected) Icon(Icons.Filled.Check, contentDescription = null, tint = AccentColor) else Spacer(Modifier.size(24.dp)) }
    )
}

/** The parental lock's PIN prompt: the notice, the PIN field with its error, Unlock and Cancel. */
@Composable
fun ConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    title: String,
    errorMessage: String?,
    pinInput: MutableState<String>,
) {
    // The PIN field and its error come from ParentalLockContent. The confirm button is built from
    // the same pinInput and onConfirm, and Cancel gets the same onDismiss as an outside tap.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = { ParentalLockContent(errorMessage, pinInput) },
        confirmButton = { ParentalLockButton(pinInput, onConfirm)() },
        dismissButton = { CancelButton(onDismiss)() }
    )
}
