package news.tv

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.KeyboardDoubleArrowLeft
import androidx.compose.material.icons.filled.KeyboardDoubleArrowRight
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import com.selnetia.core_data.api.internal.login.NewsItem
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.home.HomeInfoRepository
import com.selnetia.smartifyiptvplayer.R
import app.ui.buildTypography
import app.ui.components.ActionButton as PrimaryButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AppColors as PlayerColors

/**
 * Opens a dialog of fixed width with a dark rounded panel; tapping outside or pressing back calls
 * onDismiss through the Dialog's onDismissRequest.
 */
@Composable
internal fun ConfirmExitDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) = Dialog(onDismissRequest = onDismiss) {
    Surface(
        modifier = Modifier.width(420.dp).wrapContentHeight(),
        shape = RoundedCornerShape(16.dp),
        colors = SurfaceDefaults.colors(containerColor = Color(0xFF141619)),
        border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.1f)))
    ) {
        // The content's onExit action is wired to this function's onConfirm and its onConfirm
        // action to onDismiss, so the caller's confirm callback runs from the content's exit
        // action.
        ExitAppDialogContent(
            onExit = onConfirm,
            onConfirm = onDismiss,
        )
    }
}

/**
 * Shows one news item as a focusable card, 340 dp tall when collapsed and as tall as its content
 * when expanded; a click toggles the two, focus enlarges it slightly, and a down key press is
 * handed to onExitDown.
 */
@Composable
internal fun NewsCard(
    item: NewsItem,
    onExitDown: () -> Unit,
    modifier: Modifier,
) {
    // The card content reads and sets these two states itself.
    val isExpandedState = remember { mutableStateOf(false) }
    // A delegated view of the same state object that is passed to NewsCardContent, so a toggle
    // here and a change made inside the content act on one shared value.
    var isExpanded by isExpandedState
    var isFocused by remember { mutableStateOf(false) }
    // Not read in this function; it exists only to be handed to the content as showMore.
    val isOverflowingState = remember { mutableStateOf(false) }

    // Animates between 1.0 and 1.04, so a focused card grows by 4 percent.
    val cardScale by animateFloatAsState(
        targetValue = if (isFocused) 1.04f else 1f,
        label = "cardScale",
    )
    // Collapse the card once it loses focus
    LaunchedEffect(isFocused) {
        // The effect also runs on first composition, when isFocused is false and expanded is
        // already false, so that run changes nothing.
        if (!isFocused) isExpanded = false
    }
    // The Surface's own focused scale is set to 1 further down, so the graphicsLayer scale is the
    // only enlargement and the two never stack.
    Surface(
        onClick = { isExpanded = !isExpanded },
        modifier = modifier
            .graphicsLayer {
                // Scaling in graphicsLayer changes only how the card is drawn, not its measured
                // size, so neighbouring pages keep their positions while it grows.
                scaleX = cardScale
                scaleY = cardScale
            }
            .fillMaxWidth()
            .then(if (isExpanded) Modifier.wrapContentHeight() else Modifier.height(340.dp))
            .onFocusChanged {
                isFocused = it.isFocused
            }
            .onPreviewKeyEvent { event ->
                if (event.key == androidx.compose.ui.input.key.Key.DirectionDown) {
                    // Any event for the down key is consumed here, and returning true stops the
                    // default focus search, so focus goes only where onExitDown sends it.
                    onExitDown()
                    true
                } else false
            },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.015f),
            focusedContainerColor = Color.White.copy(alpha = 0.03f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.05f))),
            focusedBorder = Border(BorderStroke(2.dp, PlayerColors.primary.copy(alpha = 0.4f))),
        ),
    ) {
        NewsCardContent(
            news = item,
            expanded = isExpandedState,
            showMore = isOverflowingState,
        )
    }
}

/**
 * Pages through the items one card at a time, scrolling by itself every 8 seconds while no card
 * has focus, and moving with wrap-around on left and right key presses; arrows and dots show the
 * position.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun NewsSlider(
    items: List<NewsItem>,
    onExitDown: () -> Unit
) {
    // Nothing is drawn for an empty list, and every modulo by items.size below relies on this
    // guard for a non-zero divisor.
    if (items.isEmpty()) return
    // One requester per item, matched to pages by index; a new list instance builds a fresh set.
    val focusRequesters = remember(items) { items.map { FocusRequester() } }
    val pagerState = rememberPagerState { items.size }
    // True while any card inside the pager holds focus; the auto-scroll effect is keyed on it.
    var isScrollStopped by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Focus the first card once the slider appears
    LaunchedEffect(items) {
        if (items.isNotEmpty()) {
            // The pause gives the pager time to compose page 0 and attach its requester before
            // focus is asked for.
            delay(500)
            focusRequesters[0].requestFocus()
        }
    }

    // Auto scroll logic
    LaunchedEffect(isScrollStopped) {
        // A change of the key cancels the running loop, so setting the flag stops scrolling at
        // once. Because the first card takes focus after 500 ms, the loop runs only while focus
        // sits elsewhere, such as the footer button.
        if (isScrollStopped) return@LaunchedEffect
        while (isActive) {
            delay(8000) // 8 seconds per slide
            if (items.isNotEmpty()) {
                // Wraps after the last page: with 3 items on page 2, (2 + 1) % 3 gives 0;
                // scrollToPage jumps there without animation.
                val nextPage = (pagerState.currentPage + 1) % items.size
                pagerState.scrollToPage(nextPage)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .width(960.dp)
                    .fillMaxHeight()
                    // Pause auto scroll while the slider has focus
                    .onFocusChanged { isScrollStopped = it.hasFocus }
                    .onPreviewKeyEvent { keyEvent ->
                        if (keyEvent.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                            when (keyEvent.nativeKeyEvent.keyCode) {
                                android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                                    val prev = when {
                                        // From page 0 the move wraps to the last page: with 4
                                        // items it goes to page 3.
                                        pagerState.currentPage > 0 -> pagerState.currentPage - 1
                                        else -> items.size - 1
                                    }
                                    scope.launch {
                                        pagerState.animateScrollToPage(prev)
                                        // Focus is requested only after the scroll animation ends,
                                        // when the target card has been composed.
                                        focusRequesters[prev].requestFocus()
                                    }
                                    true
                                }
                                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                    // The same wrap in the other direction: on page 3 of 4, (3 +
                                    // 1) % 4 gives 0.
                                    val next = (pagerState.currentPage + 1) % items.size
                                    scope.launch {
                                        pagerState.animateScrollToPage(next)
                                        focusRequesters[next].requestFocus()
                                    }
                                    true
                                }
                                else -> false
                            }
                        } else false
                    },
                contentPadding = PaddingValues(horizontal = 48.dp, vertical = 8.dp),
                beyondViewportPageCount = 1,
                pageSpacing = 24.dp,
            ) { page ->
                NewsCard(
                    item = items[page],
                    onExitDown = onExitDown,
                    modifier = Modifier.focusRequester(focusRequesters[page]),
                )
            }

            // Navigation hint arrows
            if (items.size > 1) {
                // On the last page the arrow switches to the start edge and points left, hinting
                // that the next step goes back to the beginning.
                val isLast = pagerState.currentPage == items.size - 1
                Icon(
                    imageVector = if (isLast) Icons.Default.KeyboardDoubleArrowLeft else Icons.Default.KeyboardDoubleArrowRight,
                    contentDescription = null,
                    modifier = Modifier
                        .align(if (isLast) Alignment.CenterStart else Alignment.CenterEnd)
                        .offset(x = if (isLast) (-40).dp else 40.dp)
                        .size(40.dp),
                    tint = PlayerColors.primary.copy(alpha = 0.6f) // Accent color
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // Page indicators
        Row(
            horizontalArrangement = Arrangement.Center
        ) {
            // One dot per item; the dot for the current page is larger (10 dp against 6 dp) and
            // uses the primary color.
            repeat(items.size) { iteration ->
                val color = if (pagerState.currentPage == iteration) PlayerColors.primary else Color.White.copy(alpha = 0.2f)
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(if (pagerState.currentPage == iteration) 10.dp else 6.dp)
                        .background(color, CircleShape)
                )
            }
        }
    }
}
// ────────────────────────────────────────────────────────────────────────────
// NEWS TV SCREEN
// ────────────────────────────────────────────────────────────────────────────

@Composable
fun NewsTvScreen(
    isLoading: Boolean,
    onWatchNowClick: () -> Unit,
) {
    val context = LocalContext.current

    val layoutDirection = LocalLayoutDirection.current
    // The saved language wins; without one, right-to-left layout gives "fa" and any other gives
    // "en". The value is recomputed only when the layout direction changes.
    val langToUse = remember(layoutDirection) {
        LanguagePreferenceManager.getSavedLanguage(context) ?:
            if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    }

    var news by remember { mutableStateOf<List<NewsItem>>(emptyList()) }
    // True only while a fetch is in progress, despite the name.
    var isNewsLoaded by remember { mutableStateOf(false) }
    val repository = remember { HomeInfoRepository(context) }
    val focusRequester = remember { FocusRequester() }

    // Controls whether the exit dialog is shown; the back handler sets it and the dialog clears
    // it.
    var isRefreshing by remember { mutableStateOf(false) }

    LaunchedEffect(isLoading, langToUse) {
        // While isLoading is true no fetch runs and the in-progress flag is cleared; once news is
        // non-empty no new fetch happens, even if the language later changes.
        if (isLoading || news.isNotEmpty()) {
            if (isLoading) isNewsLoaded = false
            return@LaunchedEffect
        }

        // Set before the request so the spinner can appear while it runs.
        isNewsLoaded = true
        try {
            // The repository call runs off the main thread; a null response is treated as no
            // items.
            val response = withContext(Dispatchers.IO) { repository.getNews(langToUse) }
            // A thrown exception leaves news empty, and the finally block clears the in-progress
            // flag on every outcome, including cancellation of the effect.
            news = response?.items ?: emptyList()
        }
        catch (e: Exception) { }
        finally { isNewsLoaded = false }
    }

    // Typography is built for the chosen language and applied to everything below through
    // MaterialTheme.
    val typography = buildTypography(langToUse)
    MaterialTheme(typography = typography) {
        // Back presses on this screen do not leave it; they open the exit dialog instead.
        BackHandler { isRefreshing = true }

        // Snapshots of the three states taken once per composition, so every branch below reads
        // the same values.
        val isNewsLoadingFinished = isNewsLoaded
        val itemsList = news
        val isNewsRefreshing = isRefreshing

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0B0D0F)),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 64.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 1. Section Header
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Article,
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = PlayerColors.primary,
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.latest_news_title),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }

                Spacer(Modifier.height(24.dp))

                // 2. News Content Area
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Three cases: fetching with no items shows a spinner, any items show the
                    // slider, and not fetching with no items shows the empty message. That last
                    // case also covers the time while isLoading is true and no fetch has started
                    // yet.
                    if (isNewsLoadingFinished && itemsList.isEmpty()) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(44.dp),
                            color = PlayerColors.primary,
                        )
                    } else if (itemsList.isNotEmpty()) {
                        NewsSlider(
                            items = itemsList,
                            onExitDown = { focusRequester.requestFocus() },
                        )
                    } else if (!isNewsLoadingFinished) {
                        Text(
                            text = stringResource(R.string.no_news_available),
                            color = Color.White.copy(alpha = 0.5f),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }

                Spacer(Modifier.height(24.dp))

                // 3. Footer Button
                PrimaryButton(
                    modifier = Modifier
                        .width(760.dp)
                        .focusRequester(focusRequester),
                    text = stringResource(R.string.watch_now),
                    enabled = !isLoading,
                    onClick = onWatchNowClick,
                )
            }

            if (isNewsRefreshing) {
                // Confirming finishes the host Activity when the context is one and otherwise does
                // nothing; dismissing only hides the dialog.
                ConfirmExitDialog(
                    onDismiss = { isRefreshing = false },
                    onConfirm = { (context as? Activity)?.finish() },
                )
            }
        }
    }
}
