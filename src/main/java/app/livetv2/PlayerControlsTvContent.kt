/*
 * Lays out one channel row for a TV list: a logo tile, the channel name over either the current
 * programme or a fallback caption, an optional favourite button and an adult lock icon.
 * Constructor values are fixed for each instance. The two MutableState fields are read during
 * composition, so changing them recomposes the row. When EPG data is present, a coroutine tied to
 * that programme refreshes a local progress value that sets the bar's width. The favourite button
 * handles its own D-pad keys, sends focus to the supplied requesters and writes its focus into
 * hasFocus.
 */
package app.livetv2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.delay
import app.ui.AccentColor

/**
 * isFocusedState and hasFocus belong to the caller. This row only reads isFocusedState, and writes
 * hasFocus from the button's focus callback. The name marquee therefore follows whatever the
 * caller stores in isFocusedState.
 */
class PlayerControlsTvContent(  private val showButtons: Boolean,
    private val focusRequester: FocusRequester,
    private val onClick: () -> Unit,
    private val nextFocusRequester: FocusRequester,
    private val channel: ChannelItem,
    private val isSelected: Boolean,
    private val epg: EpgShort?,
    private val isFocusedState: MutableState<Boolean>,
    private val showNowPlaying: Boolean,
    private val showEpgTitle: Boolean,
    private val subtitle: String?,
    private val hasFocus: MutableState<Boolean>,
    private val upFocusRequester: FocusRequester, ) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(surface: BoxScope) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // LOGO
            val logoShape = RoundedCornerShape(6.dp)
            // The 44 dp tile is clipped before the gradient and border are drawn, so both follow
            // the 6 dp rounded corners. The gradient fades from 18% to 6% white.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(logoShape)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color.White.copy(alpha = 0.18f),
                                Color.White.copy(alpha = 0.06f),
                            )
                        )
                    )
                    .border(1.dp, Color.White.copy(alpha = 0.14f), logoShape),
                contentAlignment = Alignment.Center,
            ) {
                // Loads the channel icon asynchronously and shows the bundled logo drawable if
                // loading fails. Fit scales the image inside the 5 dp inset without cropping.
                AsyncImage(
                    model = channel.iconUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().padding(5.dp),
                    error = painterResource(R.drawable.smartify_logo),
                    contentScale = ContentScale.Fit,
                )
            }

            Spacer(Modifier.width(16.dp))

            // Weight 1 gives this column all the width left after the logo, the spacer and the
            // trailing icons, so a long name is cut with an ellipsis instead of pushing the button
            // off the row. The name scrolls as a marquee only while isFocusedState is true, and
            // selected channels use the accent colour.
            Column(modifier = Modifier.weight(1f)) {
                // -------- CHANNEL NAME --------
                Text(
                    text = channel.name,
                    modifier = if (isFocusedState.value) Modifier.basicMarquee() else Modifier,
                    color = if (isSelected) AccentColor else Color.White,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )

                // With EPG data the column shows the programme title and an aired-progress bar.
                // Without it, the fallback caption below is shown.
                if (epg != null) {

                    // EPG Progress
                    val progress = remember(epg) {
                        // Keyed on epg, so a new programme starts from 0 instead of keeping the
                        // previous fraction. The effect below overwrites this value on its first
                        // pass.
                        mutableFloatStateOf(0f)
                    }

                    // Refreshes the share of the programme already aired every 10 seconds
                    LaunchedEffect(epg) {
                        // LaunchedEffect cancels this loop when epg changes or the row leaves
                        // composition, and delay is where cancellation takes effect. The first
                        // value is written at once, before the first wait.
                        while (true) {
                            // EPG times are in seconds, so the millisecond clock is divided down.
                            // For example, start 1000, end 2800 and now 1450 give 450/1800 = 0.25.
                            val now = System.currentTimeMillis() / 1000
                            val total = (epg.endSeconds - epg.startSeconds).toFloat()
                            val elapsed = (now - epg.startSeconds).toFloat()
                            // Clamping keeps the fill inside its track before the start and after
                            // the end. A zero or negative span shows an empty bar instead of
                            // dividing by zero.
                            progress.floatValue =
                                if (total > 0f) (elapsed / total).coerceIn(0f, 1f) else 0f
                            delay(10_000)
                        }
                    }

                    Column {
                        Text(
                            text = epg.title,
                            color = AccentColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )

                        Spacer(Modifier.height(4.dp))

                        // The track is 80% of the column width and 2 dp tall. Clipping it to a
                        // circle rounds the ends of both the track and the fill inside it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .height(2.dp)
                                .clip(CircleShape)
                                .background(Color.White.copy(alpha = 0.1f))
                        ) {
                            // fillMaxWidth takes the 0 to 1 fraction of the track's width, so 0.25
                            // fills a quarter. Reading floatValue here makes each update recompose
                            // this box.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(progress.floatValue)
                                    .fillMaxHeight()
                                    .background(AccentColor)
                            )
                        }
                    }

                } else {

                    // Fallback Logic
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Each caption part can be hidden on its own. If both flags are off, or
                        // the subtitle is null or empty, the row stays blank.
                        if (showNowPlaying) {
                            Text(
                                text = "Now Playing",
                                color = AccentColor,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }

                        if (showEpgTitle && !subtitle.isNullOrEmpty()) {
                            // The bullet separator appears only when both parts are shown, so a
                            // subtitle shown alone has no leading dot.
                            if (showNowPlaying) {
                                Text(
                                    text = " \u2022 ",
                                    color = Color.White.copy(alpha = 0.3f),
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            // The isNullOrEmpty check above lets subtitle be smart-cast to a
                            // non-null String here.
                            Text(
                                text = subtitle,
                                color = Color.White.copy(alpha = 0.4f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }

            // When showButtons is false, no node is attached to focusRequester, and the row shows
            // only its text and the lock.
            if (showButtons) {
                IconButton(
                    onClick = onClick,
                    modifier = Modifier
                        .size(40.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged { hasFocus.value = it.isFocused }
                        .onPreviewKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                            // Only key-down events are handled, and every other event type passes
                            // through. Up moves focus explicitly, and centre or Enter calls
                            // onClick directly. Both return true, which consumes the event so
                            // later key handlers do not receive it.
                            when (event.key) {
                                Key.DirectionUp -> {
                                    upFocusRequester.requestFocus()
                                    true
                                }
                                Key.DirectionCenter, Key.Enter -> {
                                    onClick()
                                    true
                                }
                                else -> false
                            }
                        }
                        .focusProperties {
                            // These properties cover focus moves that reach focus search, such as
                            // Down. Left and right keep the default search.
                            up = upFocusRequester
                            down = nextFocusRequester
                        },
                    shape = IconButtonDefaults.shape(shape = CircleShape),
                    colors = IconButtonDefaults.colors(
                        containerColor = if (hasFocus.value) {
                            Color.White.copy(alpha = 0.2f)
                        } else {
                            Color.Transparent
                        },
                        contentColor = if (hasFocus.value) {
                            Color.Red
                        } else {
                            Color.White.copy(alpha = 0.4f)
                        },
                        focusedContainerColor = Color.White.copy(alpha = 0.2f),
                        focusedContentColor = Color.Red,
                    ),
                    scale = IconButtonDefaults.scale(focusedScale = 1.1f),
                    border = IconButtonDefaults.border(
                        focusedBorder = Border(BorderStroke(2.dp, Color.Red))
                    ),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Favorite,
                        contentDescription = null,
                    )
                }
            }

            // Adult channels get a small, semi-transparent red lock placed last in the row, after
            // the button.
            if (channel.isAdult) {
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.Red.copy(alpha = 0.7f),
                )
            }
        }
    }
}
