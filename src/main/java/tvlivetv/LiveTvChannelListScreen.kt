/*
 * Keeps all screen-local state in remembered values (five focus requesters, the PIN prompt and its
 * pending channel, the pending favourite removal, the preview and opening flags, and the focused,
 * category and last-clicked indices) and hands them to the row, preview, PIN and lifecycle
 * helpers, which read and write the same objects. View-model data arrives in uiState and leaves
 * through the callback parameters. The default playlist loads once on the IO dispatcher into
 * playlist, which the rows and the PIN handler receive. Effects keyed on the channel list and the
 * previewed channel move the focused index when either changes.
 */
package tvlivetv

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.livetv.LoadDefaultPlaylist
import app.livetv2.CategorySidebar
import app.livetv2.ChannelChipContent
import app.livetv2.ChannelDismissAction
import app.livetv2.ChannelListItemContent
import app.livetv2.ChannelObserverCoroutine
import app.livetv2.ChannelPreviewPanel
import app.livetv2.ChannelSelectAction3
import app.livetv2.EmptyChannelPlaceholder
import app.livetv2.LifecycleObserverEffect
import app.livetv2.ParentalPinDialog
import app.livetv2.ParentalPinSubmitHandler
import app.livetv2.RemoveFavoriteContent
import app.livetv2.ScrollToSelectedChannel
import app.livetv2.TvCategoryUiItem
import app.livetv2.TvLiveTvUiState
import app.ui.AppTheme
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The TV channel list of LiveTvActivity: the logo sidebar with the categories (chosen on focus),
 * the search field and the channel rows, and the preview pane of the previewed channel. The first
 * click on a channel previews it, the second opens it in the player; an adult channel asks for the
 * parental PIN first. Back closes the PIN prompt, then the remove-favourite prompt, then leaves.
 */
@Composable
fun LiveTvChannelListScreen(
    language: String,
    uiState: TvLiveTvUiState,
    onCategorySelected: (TvCategoryUiItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onChannelSelectedForPreview: (ChannelItem) -> Unit,
    onOpenChannel: (ChannelItem, String?) -> Unit,
    onRemoveFavorite: (ChannelItem) -> Unit,
    onBack: () -> Unit,
) {
    // Everything is wrapped in AppTheme with the screen's language, so the string resources below
    // resolve in that language.
    AppTheme(language) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val categoryListState = rememberLazyListState()
        val channelListState = rememberLazyListState()
        val categoryFocus = remember { FocusRequester() }
        val searchFocus = remember { FocusRequester() }
        val channelFocus = remember { FocusRequester() }
        val previewFocus = remember { FocusRequester() }
        val listFocus = remember { FocusRequester() }
        // Stays null until the default playlist has loaded; the rows and the PIN handler read it
        // from here.
        val playlist = remember { mutableStateOf<PlaylistEntity?>(null) }
        // The PIN prompt, its last error, the channel waiting for it and whether it waits to play.
        val showPin = remember { mutableStateOf(false) }
        val pinError = remember { mutableStateOf<Int?>(null) }
        val pinChannel = remember { mutableStateOf<ChannelItem?>(null) }
        val pinToPlay = remember { mutableStateOf(false) }
        // The channel whose removal from Favourites waits for its confirmation.
        val removeChannel = remember { mutableStateOf<ChannelItem?>(null) }
        // Starts true, so a previewed channel shows its panel until a helper sets this false.
        val isPreviewPlaying = remember { mutableStateOf(true) }
        val isOpening = remember { mutableStateOf(false) }
        val isSearchFocused = remember { mutableStateOf(false) }
        // -1 means no row has been clicked yet; it holds a channel's dbId, compared below with the
        // previewed channel's dbId.
        val lastClicked = remember { mutableIntStateOf(-1) }
        val focusedIndex = remember { mutableIntStateOf(0) }
        val categoryIndex = remember { mutableIntStateOf(0) }
        // Recomputed on each recomposition from the selected category; with no selection or an
        // unknown id, indexOfFirst gives -1, which is coerced to 0, the first category.
        categoryIndex.intValue = uiState.categories.indexOfFirst { it.id == uiState.selectedCategory?.id }.coerceAtLeast(0)
        // The Favourites and All ids come from string resources, so the rows compare category ids
        // against these values.
        val favoritesId = stringResource(R.string.special_id_fav)
        val allId = stringResource(R.string.special_id_all)
        // Narrows onOpenChannel to a non-null category id for the row, preview and PIN helpers.
        val openChannel: (ChannelItem, String) -> Unit = { channel, categoryId -> onOpenChannel(channel, categoryId) }

        // Keyed on Unit, so the playlist loads once per composition of the screen, off the main
        // thread.
        LaunchedEffect(Unit) { withContext(Dispatchers.IO) { LoadDefaultPlaylist(context, playlist)() } }
        val lifecycleOwner = LocalLifecycleOwner.current
        // The helper object is called with the effect scope and must return its dispose result; a
        // new lifecycle owner disposes it and builds a new one.
        DisposableEffect(lifecycleOwner) {
            LifecycleObserverEffect(
                lifecycleOwner, scope, channelListState, categoryListState, channelFocus, isPreviewPlaying, isOpening,
                showPin, pinToPlay, focusedIndex, categoryIndex
            )(this)
        }
        // A shorter list (another category, a search) has no row at the focus index: the first row takes it.
        LaunchedEffect(uiState.channels) {
            // Example: focus on row 12 and a new list of 5 rows: 12 is outside 0..4, so
            // ScrollToSelectedChannel runs with -1 and the first row takes the focus index.
            if (focusedIndex.intValue !in uiState.channels.indices) ScrollToSelectedChannel(uiState.channels, channelListState, -1, focusedIndex)()
        }
        // The channel chosen in the player comes back previewed (a click here previews the channel it
        // marks last clicked): its row takes the focus, as on a resume.
        LaunchedEffect(uiState.previewingChannel) {
            // index is -1 when nothing is previewed or the previewed channel is not in the current
            // list; in both cases nothing moves.
            val index = uiState.channels.indexOfFirst { it.dbId == uiState.previewingChannel?.dbId }
            if (index >= 0 && uiState.previewingChannel?.dbId != lastClicked.intValue) {
                focusedIndex.intValue = index
                ChannelObserverCoroutine(
                    channelListState, categoryListState, channelFocus, isPreviewPlaying, isOpening, showPin, pinToPlay, focusedIndex, categoryIndex
                )(this)
            }
        }
        // Remembered once, so every Back and every PIN-dialog dismiss goes through this same
        // object and the states it captured.
        val dismiss = remember { ChannelDismissAction({ onBack() }, showPin, pinError, pinChannel, removeChannel) }
        BackHandler { dismiss.invoke() }

        // A focused row that leaves with its list (a category chosen in the player) hands the focus
        // to the list, not to the categories, whose focus would choose one.
        @OptIn(ExperimentalComposeUiApi::class)
        val enterList = Modifier.focusProperties { enter = { if (uiState.channels.isNotEmpty()) listFocus else FocusRequester.Default } }
        // The enter rule sits before focusGroup, so focus entering the group from outside lands on
        // the channel list when it has rows, and on the default target otherwise.
        Box(Modifier.fillMaxSize().background(Color(0xFF070B0F)).then(enterList).focusGroup()) {
            Row(Modifier.fillMaxSize()) {
                CategorySidebar(
                    uiState.categories, uiState.selectedCategory, categoryListState, categoryFocus, searchFocus, channelFocus,
                    uiState.searchQuery, uiState.channels.isEmpty(), onCategorySelected
                )
                val previewing = uiState.previewingChannel
                // With a preview the list takes 0.25 and the preview pane 0.5; without one the
                // list takes 0.75.
                Column(Modifier.weight(if (previewing != null) 0.25f else 0.75f).fillMaxHeight().padding(horizontal = 4.dp)) {
                    Spacer(Modifier.height(20.dp))
                    // hasFocus, not isFocused, so focus on the search field inside the surface
                    // also counts as the search being focused.
                    Surface(
                        modifier = Modifier.fillMaxWidth().height(48.dp).onFocusChanged { isSearchFocused.value = it.hasFocus },
                        shape = RoundedCornerShape(24.dp),
                        colors = SurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.08f)),
                    ) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                            ChannelChipContent(
                                isSearchFocused, uiState.searchQuery, stringResource(R.string.search_channel_hint), searchFocus,
                                uiState.channels.isNotEmpty(), channelFocus, onSearchQueryChanged
                            )
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                    // An empty list shows only the placeholder text; listFocus is then not
                    // attached, which is why the enter rule above falls back to the default.
                    if (uiState.channels.isEmpty()) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(stringResource(R.string.no_channels_found), color = Color.White.copy(alpha = 0.3f))
                        }
                    } else {
                        // Built once per composition and called for each visible row with the item
                        // scope and the row's index.
                        val rowContent = ChannelListItemContent(
                            uiState.channels, uiState, allId, favoritesId, previewFocus, focusedIndex, scope, categoryListState,
                            channelFocus, isPreviewPlaying, isOpening, openChannel, context, onChannelSelectedForPreview,
                            removeChannel, categoryFocus, searchFocus, playlist, pinChannel, lastClicked, pinToPlay, showPin, showPin
                        )
                        LazyColumn(
                            modifier = Modifier.fillMaxSize().focusRequester(listFocus),
                            state = channelListState,
                            contentPadding = PaddingValues(12.dp, 12.dp, 16.dp, 20.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // Rows are keyed by dbId, so row state follows the channel across list
                            // changes; LazyColumn rejects two rows with the same key, so dbIds in
                            // one list must differ.
                            items(uiState.channels.size, key = { uiState.channels[it].dbId }) { index -> rowContent(this, index) }
                        }
                    }
                }
                if (previewing != null) {
                    Box(Modifier.weight(0.5f).fillMaxHeight().background(Color(0xFF0B0F14))) {
                        // A paused preview makes the target null, so the pane animates from the
                        // channel panel to the placeholder and back.
                        AnimatedContent(targetState = if (isPreviewPlaying.value) previewing else null, label = "PreviewAnim") { channel ->
                            if (channel != null) {
                                // Activating the preview panel runs the same open path as the
                                // rows, with the same focus index, flags and PIN prompt.
                                val activate = ChannelSelectAction3(channel, focusedIndex, isPreviewPlaying, isOpening, showPin, openChannel, scope, uiState)
                                ChannelPreviewPanel(channel, uiState.epgList, channelFocus, previewFocus, isPreviewPlaying) { activate.invoke() }
                            } else {
                                EmptyChannelPlaceholder()
                            }
                        }
                    }
                }
            }
            // A new submit handler is built on each recomposition while the prompt is shown, so it
            // reads the current uiState and playlist.
            if (showPin.value) {
                val onSubmit = ParentalPinSubmitHandler(
                    playlist, showPin, pinError, pinChannel, onChannelSelectedForPreview, pinToPlay, uiState, scope,
                    isPreviewPlaying, focusedIndex, isOpening, showPin, openChannel
                )
                // Dismissing the PIN dialog goes through the same dismiss action as Back.
                ParentalPinDialog(language, { dismiss.invoke() }, onSubmit, pinError.value)
            }
            // A pending channel shows the removal dialog; clearing removeChannel closes it.
            removeChannel.value?.let { channel ->
                val removeFocus = remember { FocusRequester() }
                val cancelFocus = remember { FocusRequester() }
                // runCatching covers the case where the cancel button's requester is not yet
                // attached when the effect runs, which makes requestFocus throw.
                LaunchedEffect(channel) { runCatching { cancelFocus.requestFocus() } }
                Dialog(onDismissRequest = { removeChannel.value = null }) {
                    // Confirm removes the favourite first, then closes the dialog; cancel only
                    // closes it.
                    RemoveFavoriteContent(
                        channel.name, { onRemoveFavorite(channel); removeChannel.value = null }, removeFocus,
                        { removeChannel.value = null }, cancelFocus
                    )
                }
            }
        }
    }
}
