/*
 * Draws the series browsing screen in Jetpack Compose: a category sidebar, a header with search
 * and sort controls, a poster grid of series, and an episode panel. SeriesScreen holds the state
 * that belongs only to this screen: the grid and sidebar scroll states, the sort menu toggle, and
 * two values read from the context on first composition. It passes uiState and the callbacks down
 * to its child composables. Whether uiState.selectedSeries is null decides the layout: null shows
 * the sidebar and hides the episode panel, and any series hides the sidebar and shows the panel.
 * ChannelCard and RatingText draw one poster with an optional rating badge, while SortButton,
 * SortChipRow and SelectableLabel form the sort controls.
 */
package app.series.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.immersive.rememberSystemBarsController
import app.livetv.CategoryUiItem
import components.NoInternetDialog as ApplySavedFlag
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import app.ui.AccentColor
import app.ui.BackgroundColor
import app.ui.SurfaceColor
import app.ui.TextPrimary
import coil.compose.AsyncImage
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.SeriesSortMode
import com.selnetia.smartifyiptvplayer.R
import java.util.Locale

/**
 * Draws one fixed 100dp-wide grid tile. The clip comes before the background so the selection tint
 * has rounded corners. The click handler comes before the padding so the 4dp border also responds
 * to taps and long presses.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChannelCard(
  item: ChannelItem,
  selected: Boolean,
  onClick: () -> Unit,
  onLongClick: () -> Unit,
  badgeText: String?
) {
  Column(
    modifier = Modifier
      .width(100.dp)
      .clip(RoundedCornerShape(8.dp))
      .background(if (selected) AccentColor.copy(alpha = 0.2f) else Color.Transparent)
      .combinedClickable(onClick = onClick, onLongClick = onLongClick)
      .padding(4.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Request the w185 TMDB poster size for the small grid thumbnails
    val modifiedLogo = remember(item.iconUrl) {
        item.iconUrl?.takeIf { it.isNotBlank() }?.let { url ->
            if (url.contains("image.tmdb.org/t/p/")) {
                // The regex swaps whichever size segment sits after /t/p/. For example,
                // .../t/p/original/abc.jpg becomes .../t/p/w185/abc.jpg. Any other URL host is
                // passed through unchanged.
                url.replace("/t/p/[^/]+/".toRegex(), "/t/p/w185/")
            } else {
                url
            }
        }
    }

    // The 2:3 poster box takes the card's inner width. For example, 100dp minus 2×4dp of padding
    // leaves 92dp wide, so the box is about 138dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f)
            .clip(RoundedCornerShape(6.dp))
    ) {
      // A null or blank URL leaves the model null, so the placeholder logo is shown. Alpha then
      // drops to 0.35 so that logo looks dimmed next to real posters.
      AsyncImage(
        model = modifiedLogo,
        contentDescription = item.name,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.smartify_logo),
        error = painterResource(R.drawable.smartify_logo),
        alpha = if (!modifiedLogo.isNullOrBlank()) 1f else 0.35f
      )
      // The badge is laid over the poster's top-left corner. RatingText draws nothing when the
      // text holds no positive number.
      RatingText(
        text = badgeText,
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(6.dp)
      )
    }

    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text = item.name,
      color = if (selected) AccentColor else TextPrimary,
      fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = MaterialTheme.typography.bodySmall
    )
  }
}

/**
 * Turns a loose rating string into a one-decimal badge. A comma is accepted as the decimal mark,
 * and the result is capped at 10.
 */
@Composable
fun RatingText(text: String?, modifier: Modifier) {
  // Ratings above 10 are treated as a 0-100 scale
  val value = remember(text) {
    // Worked cases: "7,4" gives 7.4 and shows "7.4"; "85" becomes 8.5; "150" becomes 15 and is
    // capped to "10.0". Null, non-numeric, zero or negative text makes the chain null, and the
    // early return then draws no badge at all. Locale.US keeps the output's decimal mark a dot
    // whatever the device language is.
    text
      ?.trim()
      ?.replace(",", ".")
      ?.toFloatOrNull()
      ?.let { raw -> if (raw > 10f) raw / 10f else raw }
      ?.takeUnless { it <= 0f }
      ?.let { String.format(Locale.US, "%.1f", it.coerceAtMost(10f)) }
  } ?: return

  Row(
    modifier = modifier
      .background(Color.Black.copy(alpha = 0.72f), RoundedCornerShape(7.dp))
      .padding(horizontal = 6.dp, vertical = 3.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(text = "★", color = Color(0xFFFFD33D), fontSize = 10.sp, fontWeight = FontWeight.Bold)
    Spacer(modifier = Modifier.width(3.dp))
    Text(text = value, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
  }
}

/**
 * Receives all data through uiState and reports every user action through the callbacks. The state
 * kept here only governs scrolling, the sort menu and the two values loaded from the context.
 */
@Composable
fun SeriesScreen(
  uiState: SeriesUiState,
  onCategorySelected: (CategoryUiItem) -> Unit,
  onSearchQueryChanged: (String) -> Unit,
  onSeriesClick: (ChannelItem?) -> Unit,
  onSeasonSelected: (Season) -> Unit,
  onPlayEpisodeClick: (Episode) -> Unit,
  onPlaySeriesClick: (ChannelItem) -> Unit,
  onBackClick: () -> Unit,
  onRefresh: () -> Unit,
  onSortChange: (SeriesSortMode) -> Unit
) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  // Holds -1 until loadSavedIndex finishes in the effect below. The grid builder and the episode
  // panel both receive this holder, so they see -1 on early frames.
  val savedIndex = remember { mutableIntStateOf(-1) }
  val favoritesId = stringResource(R.string.special_id_fav)
  val sortMenuExpanded = remember { mutableStateOf(false) }
  // Both scroll states are remembered at screen level rather than inside the grid or sidebar. They
  // therefore keep their values while the spinner replaces the grid or while the sidebar is
  // animated out.
  val gridState = rememberLazyGridState()
  val listState = rememberLazyListState()

  // Jump back to the top of the grid whenever the category changes, and bring the category into
  // the sidebar's view
  LaunchedEffect(uiState.selectedCategory) {
    // SeriesScrollToEpisode builds a function from the two scroll states and uiState, and that
    // function is called at once. The effect restarts, cancelling any earlier run, each time
    // selectedCategory changes.
    SeriesScrollToEpisode(gridState, uiState, listState)()
  }

  val savedFlag = remember { mutableStateOf(false) }
  // Called with the current value on every composition. It sees false until the effect below has
  // loaded the stored value from the context.
  ApplySavedFlag(savedFlag.value)
  LaunchedEffect(Unit) {
    savedFlag.value = loadSavedFlag(context)
  }

  val systemBarsController = rememberSystemBarsController()
  // SideEffect runs after every successful recomposition, not just once. The system bars are
  // therefore hidden again on each recomposition of this screen.
  SideEffect {
    systemBarsController.hideSystemBars()
  }

  LaunchedEffect(Unit) {
    savedIndex.intValue = loadSavedIndex(context)
  }

  val selectedSeries = uiState.selectedSeries
  val showSeriesGrid = selectedSeries == null

  // The three children sit side by side. The weighted centre Box takes whatever width the sidebar
  // and the episode panel leave free.
  Row(
    modifier = Modifier
      .fillMaxSize()
      .background(BackgroundColor)
  ) {
    AnimatedVisibility(
      visible = showSeriesGrid,
      enter = expandHorizontally() + fadeIn(),
      exit = shrinkHorizontally() + fadeOut()
    ) {
      // The sidebar shares the savedFlag holder with the grid and the episode panel, so each can
      // read or change the same value.
      SeriesCategorySidebar(listState, uiState, scope, context, onCategorySelected, onBackClick, savedFlag)
    }

    // The Box lets the sort menu float over the grid instead of pushing it down. The header row
    // sits at zIndex 2, and the menu at zIndex 10 draws above both.
    Box(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight()
        .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
      Column(modifier = Modifier.fillMaxSize()) {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .zIndex(2f),
          horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
          TextField(
            value = uiState.searchQuery,
            onValueChange = onSearchQueryChanged,
            modifier = Modifier
              .weight(1f)
              .fillMaxHeight(),
            placeholder = { SeriesPlayerLambdas.SearchHintContent() },
            leadingIcon = { ChannelListItemContent2(uiState, onSeriesClick) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
              focusedTextColor = TextPrimary,
              unfocusedTextColor = TextPrimary,
              focusedContainerColor = SurfaceColor,
              unfocusedContainerColor = SurfaceColor,
              focusedIndicatorColor = Color.Transparent,
              unfocusedIndicatorColor = Color.Transparent
            )
          )

          // The button is disabled with an empty list, and the click handler checks the list again
          // before toggling. Each click flips the menu between open and closed.
          SortButton(
            mode = uiState.sortMode,
            expanded = sortMenuExpanded.value,
            enabled = uiState.series.isNotEmpty(),
            onClick = {
                if (uiState.series.isNotEmpty()) {
                    sortMenuExpanded.value = !sortMenuExpanded.value
                }
            }
          )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // While loading, the spinner takes the grid's place. The grid's scroll state lives on in
        // gridState.
        if (uiState.isLoading) {
          Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
          ) {
            CircularProgressIndicator(color = AccentColor)
          }
        } else {
          // Adaptive(100.dp) matches ChannelCard's fixed 100dp width, so each column is at least
          // as wide as one card. The 12dp gaps are added between cards.
          LazyVerticalGrid(
            columns = GridCells.Adaptive(100.dp),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
          ) {
            // ChannelGridBuilder returns a function that is applied to the grid's LazyGridScope
            // (this) to emit the items.
            ChannelGridBuilder(
              uiState,
              scope,
              context,
              onSeriesClick,
              favoritesId,
              savedFlag,
              onRefresh,
              onCategorySelected,
              savedIndex
            )(this)
          }
        }
      }

      // A 62dp offset clears the 56dp header row with a 6dp gap. The 216dp width matches
      // SortButton, so the menu lines up under the button. The menu also stays hidden if the
      // series list empties while sortMenuExpanded is still true.
      SortChipRow(
        expanded = sortMenuExpanded.value && uiState.series.isNotEmpty(),
        mode = uiState.sortMode,
        modifier = Modifier
          .align(Alignment.TopEnd)
          .offset(y = 62.dp)
          .width(216.dp)
          .zIndex(10f),
        onSortModeChange = { mode ->
            sortMenuExpanded.value = false
            onSortChange(mode)
        }
      )
    }

    AnimatedVisibility(
      visible = selectedSeries != null,
      enter = expandHorizontally() + fadeIn(),
      exit = shrinkHorizontally() + fadeOut()
    ) {
        // EpisodeListAnimation returns a function that is applied to the AnimatedVisibilityScope
        // (this) of this panel.
        EpisodeListAnimation(
            episodeState = uiState,
            onChannelClick = onSeriesClick,
            onSeasonClick = onSeasonSelected,
            scope = scope,
            context = context,
            onEpisodeClick = onPlayEpisodeClick,
            onFavoriteClick = onPlaySeriesClick,
            onBack = onRefresh,
            scrollState = savedIndex,
            visibleState = savedFlag
        )(this)
    }
  }
}

/**
 * The label and the arrow show the current mode and whether the menu is open. The button itself
 * keeps no state.
 */
@Composable
private fun SortButton(
  mode: SeriesSortMode,
  expanded: Boolean,
  enabled: Boolean,
  onClick: () -> Unit
) {
  // This when is an exhaustive expression over SeriesSortMode, so adding a mode to that enum stops
  // compilation here until a label is given for it.
  val label = when (mode) {
    SeriesSortMode.NEW_ADDED -> stringResource(R.string.sort_recently_added)
    SeriesSortMode.NAME -> stringResource(R.string.sort_name)
    SeriesSortMode.RATING -> stringResource(R.string.sort_rating)
  }

  OutlinedButton(
    onClick = onClick,
    modifier = Modifier
      .width(216.dp)
      .height(56.dp),
    enabled = enabled,
    shape = RoundedCornerShape(12.dp),
    colors = ButtonDefaults.outlinedButtonColors(
      containerColor = SurfaceColor,
      contentColor = TextPrimary,
      disabledContainerColor = SurfaceColor.copy(alpha = 0.5f),
      disabledContentColor = Color.Gray
    ),
    border = BorderStroke(1.dp, Color.Gray.copy(alpha = 0.35f)),
    contentPadding = PaddingValues(horizontal = 12.dp)
  ) {
    Text(
      text = stringResource(R.string.sort_by) + ": ",
      color = if (enabled) Color.White.copy(alpha = 0.55f) else Color.Gray,
      maxLines = 1,
      style = MaterialTheme.typography.bodySmall
    )
    // The weight lets the mode label take the space left between the prefix and the arrow. A long
    // label is cut off with an ellipsis.
    Text(
      text = label,
      modifier = Modifier.weight(1f),
      color = if (enabled) TextPrimary else Color.Gray,
      fontWeight = FontWeight.SemiBold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.bodySmall
    )
    Icon(
      imageVector = if (expanded) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
      contentDescription = null,
      modifier = Modifier.size(22.dp),
      tint = if (enabled) AccentColor else Color.Gray
    )
  }
}

/**
 * A full-width clickable row with a check mark on the left, tinted when selected.
 */
@Composable
fun SelectableLabel(
  text: String,
  selected: Boolean,
  onClick: () -> Unit
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .background(
        if (selected) AccentColor.copy(alpha = 0.16f) else Color.Transparent
      )
      .padding(horizontal = 14.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The check column keeps its 26dp width even when it is empty, so selected and unselected
    // labels start at the same x position.
    Text(
      text = if (selected) "✓" else "",
      modifier = Modifier.width(26.dp),
      color = AccentColor,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.bodyMedium
    )
    Text(
      text = text,
      color = if (selected) AccentColor else TextPrimary,
      fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.bodyMedium
    )
  }
}

/**
 * Shows SeriesSortMenu with a fade only while expanded is true. Where the menu sits is set
 * entirely by the caller's modifier.
 */
@Composable
fun SortChipRow(
  expanded: Boolean,
  mode: SeriesSortMode,
  modifier: Modifier,
  onSortModeChange: (SeriesSortMode) -> Unit
) {
  AnimatedVisibility(
    visible = expanded,
    modifier = modifier,
    enter = fadeIn(),
    exit = fadeOut()
  ) {
    SeriesSortMenu(
      sortMode = mode,
      onSortModeChange = onSortModeChange
    )
  }
}
