/*
 * Draws a full-screen TV detail card for a channel or VOD entry: backdrop, title, rating and year,
 * a scrollable plot, a favorite toggle and a play button. ChannelDetailCard reads the channel and
 * optional VodInfo, and FavoriteButton is the round toggle placed in its top-right corner. Focus
 * moves among three targets (favorite, plot and play) through FocusRequesters. Each target's focus
 * state is tracked in a flag set by onFocusChanged, and that flag is read by key handlers on the
 * outer Box and by focusProperties on each target. The caller supplies the play button's
 * FocusRequester and handles favorite, play and dismiss through the callbacks.
 */
package app.tv.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.VodInfo
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextButton
import app.ui.AccentColor
import coil.compose.AsyncImage as BackdropImage
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.launch

/**
 * Circular 50dp toggle whose colors and icon depend only on the favorite flag. When unfocused it
 * shows a faint tint of red or white (alpha 0.2 or 0.1). When focused the fill becomes solid, the
 * content switches to a contrasting color and the button scales up by 10%.
 */
@Composable
fun FavoriteButton(
    favorite: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }

    Surface(
        onClick = onClick,
        modifier = modifier
            .size(50.dp)
            .onFocusChanged { isFocused = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = (if (favorite) Color.Red else Color.White).copy(alpha = if (favorite) 0.2f else 0.1f),
            contentColor = if (favorite) Color.Red else Color.White,
            focusedContainerColor = if (favorite) Color.Red else Color.White,
            focusedContentColor = if (favorite) Color.White else Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
    ) {
        // A filled heart marks a favorite and an outlined heart marks a non-favorite. The icon has
        // no content description, so the button carries no spoken label of its own.
        Icon(
            imageVector = if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Shows details for one channel. While isLoading is true it shows a spinner in place of the plot
 * and play button. Focus is placed at the start and rerouted on D-pad keys, so the user can always
 * reach favorite, plot and play.
 */
@Composable
fun ChannelDetailCard(
    channel: ChannelItem?,
    vod: VodInfo?,
    isLoading: Boolean,
    isFavorite: Boolean,
    playButtonFocusRequester: FocusRequester,
    onFavoriteToggle: () -> Unit,
    onPlay: () -> Unit,
    onDismiss: () -> Unit,
) {
    // With no channel nothing is composed, so none of the state or effects below exist for that
    // call.
    if (channel == null) return

    // Key handlers are not suspend functions, so the plot's animated scrolling is launched in this
    // scope.
    val scope = rememberCoroutineScope()
    // Prefers the VOD backdrop and falls back to the channel icon. When both are null or empty,
    // the image is skipped at the Box below.
    val backdrop = vod?.backdrop ?: channel.iconUrl
    val plot = vod?.plot
    // Drives focus routing in the key handlers and in every focusProperties block. The plot
    // surface itself only exists when not loading and this is true.
    val hasPlot = !plot.isNullOrBlank()
    val plotFocusRequester = remember { FocusRequester() }
    val favoriteFocusRequester = remember { FocusRequester() }
    var isPlayFocused by remember { mutableStateOf(false) }
    var isFavoriteFocused by remember { mutableStateOf(false) }
    var isPlotFocused by remember { mutableStateOf(false) }
    // Takes the first run of four digits from the release date, for example "2019-05-03" gives
    // "2019". The result is empty when the date is missing or has no such run. It is keyed on the
    // date, so the regex runs again only when the date changes.
    val year = remember(vod?.releaseDate) {
        val releaseDate = vod?.releaseDate ?: ""
        "\\d{4}".toRegex().find(releaseDate)?.value ?: ""
    }

    // Move the initial focus once the content for this stream is ready
    LaunchedEffect(channel.streamId, isLoading) {
        // While loading, the play button and plot are not composed, so focus goes to the favorite
        // button. The effect runs again when loading ends or the stream changes, and focus then
        // moves to play.
        if (isLoading) {
            favoriteFocusRequester.requestFocus()
        } else {
            playButtonFocusRequester.requestFocus()
        }
    }

    // focusGroup keeps directional focus moves inside the card. The preview handler sees keys
    // before the focused child does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusGroup()
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                when (event.key) {
                    // Because this runs in the preview phase, Back and Escape dismiss the card
                    // whichever child has focus.
                    Key.Back, Key.Escape -> {
                        onDismiss()
                        true
                    }
                    // Up from play is consumed here and jumps to the plot or the favorite button.
                    // Otherwise false is returned, so the plot's own handler still gets Up for
                    // scrolling.
                    Key.DirectionUp -> if (isPlayFocused && !isLoading) {
                        if (hasPlot) plotFocusRequester.requestFocus() else favoriteFocusRequester.requestFocus()
                        true
                    } else {
                        false
                    }
                    // Down from the favorite button goes to the plot if one exists, otherwise to
                    // play. Down from the plot is left to the plot, which scrolls first.
                    Key.DirectionDown -> if (isFavoriteFocused && !isLoading) {
                        if (isFavoriteFocused && hasPlot) plotFocusRequester.requestFocus() else playButtonFocusRequester.requestFocus()
                        true
                    } else {
                        false
                    }
                    else -> false
                }
            }
            .onKeyEvent { event ->
                // Recover focus when nothing inside the card holds it
                if (event.type == KeyEventType.KeyDown && !isPlayFocused && !isPlotFocused && !isFavoriteFocused) {
                    // Order matters: while loading, only the favorite button exists to receive
                    // focus. After that the plot comes first if present, and play otherwise.
                    when {
                        isLoading -> favoriteFocusRequester.requestFocus()
                        hasPlot -> plotFocusRequester.requestFocus()
                        else -> playButtonFocusRequester.requestFocus()
                    }
                    // Consuming the key stops the same press from also triggering some other
                    // action after focus is recovered.
                    true
                } else {
                    false
                }
            }
    ) {
        if (!backdrop.isNullOrEmpty()) {
            // Drawn at 30% opacity and cropped to fill the card, so the text on top stays
            // readable.
            BackdropImage(backdrop, null, Modifier.fillMaxSize(), alpha = 0.3f, contentScale = ContentScale.Crop)
        }

        // Gradient overlays on the backdrop
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.horizontalGradient(listOf(Color.Black.copy(alpha = 0.95f), Color.Transparent)))
        )
        // Starts 300px from the top and darkens toward the bottom, behind the plot and play
        // button.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f)),
                        startY = 300f,
                    )
                )
        )

        // The favorite button sits 40dp from the top-right corner and measures 50dp. It therefore
        // reaches 90dp in from the edge, which the Column's 100dp end padding keeps clear of the
        // title.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(40.dp)
        ) {
            FavoriteButton(
                favorite = isFavorite,
                modifier = Modifier
                    .focusRequester(favoriteFocusRequester)
                    .onFocusChanged { isFavoriteFocused = it.isFocused }
                    .focusProperties {
                        // Mirrors the Down rule in the preview key handler, so focus search lands
                        // on the same target.
                        down = if (hasPlot) plotFocusRequester else playButtonFocusRequester
                    },
                onClick = onFavoriteToggle,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(start = 60.dp, top = 40.dp, end = 100.dp, bottom = 40.dp)
        ) {
            // Long names are cut to two lines with an ellipsis so the layout below keeps its
            // space.
            Text(
                text = channel.name,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.displayMedium,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Rating and release year
            Row(verticalAlignment = Alignment.CenterVertically) {
                val rating = vod?.rating
                // The star and its value appear only when a non-empty rating exists, and both use
                // the same amber color. The trailing 32dp spacer separates the rating from the
                // year.
                if (!rating.isNullOrEmpty()) {
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = Color(0xFFFFC107),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = vod?.rating!!,
                        color = Color(0xFFFFC107),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(modifier = Modifier.width(32.dp))
                }
                // The year is shown only when the regex above found one.
                if (year.isNotEmpty()) {
                    Text(
                        text = year,
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 20.sp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The spinner takes the plot's weighted space. The play row lives in the else branch,
            // so it is absent until loading ends.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = AccentColor)
                }
            } else {
                if (!plot.isNullOrBlank()) {
                    // Remembered inside the plot branch, so the scroll position starts at the top
                    // again whenever the plot leaves and re-enters composition.
                    val scrollState = rememberScrollState()
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // The empty onClick makes the plot a focusable Surface. That gives it
                        // focus styling and a place for the scroll key handler.
                        Surface(
                            onClick = {},
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(plotFocusRequester)
                                .onFocusChanged { isPlotFocused = it.isFocused }
                                .focusProperties {
                                    // Up from the plot goes to the favorite button and Down goes
                                    // to play once the text can scroll no further that way.
                                    up = favoriteFocusRequester
                                    down = playButtonFocusRequester
                                }
                                .onKeyEvent { event ->
                                    if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                                    when (event.key) {
                                        // Down scrolls by 100px while the text is not at the
                                        // bottom and consumes the key. Once at the bottom it
                                        // returns false, and focusProperties moves focus down to
                                        // play.
                                        Key.DirectionDown -> if (scrollState.value < scrollState.maxValue) {
                                            scope.launch { scrollState.animateScrollBy(100f) }
                                            true
                                        } else {
                                            false
                                        }
                                        // Up scrolls back while not at the top. At the top it lets
                                        // focus move up to the favorite button.
                                        Key.DirectionUp -> if (scrollState.value > 0) {
                                            scope.launch { scrollState.animateScrollBy(-100f) }
                                            true
                                        } else {
                                            false
                                        }
                                        else -> false
                                    }
                                },
                            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = Color.Transparent,
                                focusedContainerColor = Color.White.copy(alpha = 0.05f),
                            ),
                            border = ClickableSurfaceDefaults.border(
                                border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.1f))),
                                focusedBorder = Border(BorderStroke(2.dp, AccentColor.copy(alpha = 0.5f))),
                            ),
                        ) {
                            Text(
                                text = plot,
                                modifier = Modifier
                                    .verticalScroll(scrollState)
                                    .padding(16.dp),
                                color = Color.White,
                            )
                        }

                        // Scrollbar
                        if (scrollState.maxValue > 0) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .fillMaxHeight()
                                    .padding(horizontal = 4.dp, vertical = 16.dp)
                                    .width(3.dp)
                                    .clip(CircleShape)
                                    .background(Color.White.copy(alpha = 0.1f))
                            ) {
                                // The thumb's share of the track equals the visible part of the
                                // content, clamped to 10 to 100 percent. For example, a 400px
                                // viewport with 600px of hidden content gives 400 / 1000 = 0.4 of
                                // the track height.
                                val thumbFraction = (scrollState.viewportSize.toFloat() /
                                    (scrollState.viewportSize + scrollState.maxValue)).coerceIn(0.1f, 1f)
                                // The offset maps scroll progress to 0 to 100dp, whatever the
                                // track height. Half-way through the scroll, the thumb sits 50dp
                                // down.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .fillMaxHeight(thumbFraction)
                                        .align(Alignment.TopCenter)
                                        .offset(
                                            y = if (scrollState.maxValue > 0) {
                                                (scrollState.value.toFloat() / scrollState.maxValue * 100).dp
                                            } else {
                                                0.dp
                                            }
                                        )
                                        .background(
                                            if (isPlotFocused) AccentColor else Color.White.copy(alpha = 0.3f),
                                            CircleShape,
                                        )
                                )
                            }
                        }
                    }
                } else {
                    // Without a plot, a dim placeholder fills the same weighted space, so the play
                    // button stays at the bottom.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.no_description_available),
                            color = Color.White.copy(alpha = 0.3f),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }

                // Composed only after loading, together with the play row below.
                Spacer(modifier = Modifier.height(32.dp))

                // Play button
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Filling the row's width makes the play button span the content column. The
                    // caller-owned requester lets the effect above and the other targets' focus
                    // rules point at it.
                    TextButton(
                        stringResource(R.string.play_now),
                        onPlay,
                        Modifier
                            .weight(1f)
                            .focusRequester(playButtonFocusRequester)
                            .onFocusChanged { isPlayFocused = it.isFocused }
                            .focusProperties {
                                // Up goes to the plot when one exists. Otherwise it goes straight
                                // to the favorite button, matching the preview key handler.
                                up = if (hasPlot) plotFocusRequester else favoriteFocusRequester
                            },
                        Icons.Filled.PlayArrow,
                    )
                }
            }
        }
    }
}
