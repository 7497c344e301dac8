/*
 * Builds the Android TV screen where playlists are listed, added, edited, refreshed, deleted and
 * synced, with a menu on the left and the list on the right. PlaylistManagementTvScreen owns the
 * screen state: it reads playlists and quota from a PlaylistRepository it creates itself. It
 * reloads them on each resume, on each change of refreshKey and after a delete, in every case
 * through loadPlaylists, so only the newest load survives. Sync state comes from the caller and
 * gates the add, sync and back actions. The row, icon button, two dialogs and scroll indicator are
 * stateless pieces driven by that state, and both dialogs move focus into themselves after a short
 * delay so the remote lands on a control.
 */
package app.playlist.tv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.smartifyiptvplayer.R
import app.ui.AccentColor as PrimaryColor
import app.ui.Tokens
import app.ui.components.BlockingProgressDialog
import app.ui.components.ActionButton
import app.ui.components.ImportCancellationDialog
import app.playlist.ui.RefreshPlaylistContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.SurfaceDefaults
import app.ui.buildTypography as tvTypography
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A square 64 dp focusable button showing a white 20 dp icon. It is nearly transparent until
 * focused, then fills with focusedColor and grows by a tenth. The icon has no content description,
 * so the action is shown only visually.
 */
@Composable
fun TvIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    focusedColor: Color,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.size(64.dp),
        shape = ClickableSurfaceDefaults.shape(shape = Tokens.CardShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.04f),
            focusedContainerColor = focusedColor
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }
}

/**
 * The screen's entry point. Navigation and sync work are all handed to the callbacks; the screen
 * itself only loads, counts and deletes playlists and checks the quota. When onOpenSettings is
 * null, the settings button is not drawn.
 */
@Composable
fun PlaylistManagementTvScreen(
    onBack: () -> Unit,
    onAddPlaylist: () -> Unit,
    onEditPlaylist: (PlaylistItem) -> Unit,
    onPlaylistSelected: (PlaylistItem) -> Unit,
    onSyncPlaylists: () -> Unit,
    onOpenSettings: (() -> Unit)?,
    onCancelSync: () -> Unit,
    onRefreshPlaylist: (PlaylistItem) -> Unit,
    isSyncing: Boolean,
    canCancelSync: Boolean,
    syncProgress: Float?,
    syncMessage: String?,
    refreshKey: Int,
) {
    val context = LocalContext.current
    // Created once for this screen's composition and reused by the load, quota and delete calls
    // below.
    val repository = remember { PlaylistRepository(context) }
    val scope = rememberCoroutineScope()

    // Saved language wins; otherwise fall back on the layout direction
    val layoutDirection = LocalLayoutDirection.current
    // Keyed on layoutDirection, so the saved language is read again only when the direction
    // changes. The result picks the typography for the screen and both dialogs. Example: no saved
    // language and an Rtl layout give "fa".
    val language = remember(layoutDirection) {
        LanguagePreferenceManager.getSavedLanguage(context)
            ?: if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    }

    // Replaced as a whole by each load; playlistCount and the first row's focus target are derived
    // from it.
    var playlists by remember { mutableStateOf<List<PlaylistItem>>(emptyList()) }
    // Null until the first quota call returns, and again whenever the repository returns null.
    var quota by remember { mutableStateOf<PlaylistQuota?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    // The playlist waiting for delete confirmation; while it is non-null the confirm dialog is
    // shown.
    var pendingDelete by remember { mutableStateOf<PlaylistItem?>(null) }
    var showCancelSync by remember { mutableStateOf(false) }

    var showLimitDialog by remember { mutableStateOf(false) }
    // True only while onAddClick waits on the quota call; it disables the add button and shows the
    // blocking dialog at the end of the screen.
    var isCheckingQuota by remember { mutableStateOf(false) }

    val playlistCount = playlists.size
    // A null quota shows a dash, a limited quota shows its maximum, and an unlimited one shows the
    // unlimited label. Example: with 3 playlists and maxPlayList 5, the add button's count format
    // is filled with 3 and "5".
    val limitText = if (quota == null) {
        "\u2014"
    } else if (quota?.hasLimit == true) {
        quota?.maxPlayList.toString()
    } else {
        stringResource(R.string.unlimited_label)
    }

    // Fetches a fresh quota before navigating instead of trusting the cached one. Example:
    // hasLimit with maxPlayList 5 and five loaded playlists opens the limit dialog instead of
    // calling onAddPlaylist. A null quota skips the check and lets adding go ahead. The trailing
    // Unit makes the lambda return Unit rather than the launched Job.
    val onAddClick = {
        scope.launch {
            isCheckingQuota = true
            val latestQuota = repository.getPlaylistQuota()
            // Stored so that the add button's limit text and the limit dialog both show the value
            // just checked.
            quota = latestQuota
            isCheckingQuota = false
            if (latestQuota != null && latestQuota.hasLimit && playlists.size >= latestQuota.maxPlayList) {
                showLimitDialog = true
            } else {
                onAddPlaylist()
            }
        }
        Unit
    }

    // While a sync runs, back never leaves the screen: it asks whether to cancel the sync when
    // canCancelSync is true and is ignored otherwise.
    val handleBack = {
        if (isSyncing) {
            if (canCancelSync) {
                showCancelSync = true
            }
        } else {
            onBack()
        }
    }

    val listState = rememberLazyListState()
    // firstItemFocus and addButtonFocus are the targets of the focus move at the end of each load.
    // firstItemFocus is attached only to the row at index 0.
    val addButtonFocus = remember { FocusRequester() }
    val firstItemFocus = remember { FocusRequester() }

    // isLoading is cleared before the delay, so the blocking dialog closes first. The 100 ms pause
    // lets the rows compose before focus moves. Focus goes to the add button when the list is
    // empty, because then no row holds firstItemFocus. A new load cancels the one before, whose
    // rows it hides.
    var loadJob by remember { mutableStateOf<Job?>(null) }
    // Each call replaces loadJob, so callers can start a load without tracking earlier ones.
    fun loadPlaylists(): Job = scope.launch {
        isLoading = true
        playlists = repository.loadAll()
        quota = repository.getPlaylistQuota()
        isLoading = false
        delay(100)
        if (playlists.isEmpty()) {
            addButtonFocus.requestFocus()
        } else {
            firstItemFocus.requestFocus()
        }
    }.also { loadJob?.cancel(); loadJob = it }

    // Reload whenever the screen comes back to the foreground
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is tied to this lifecycleOwner. It is removed when the effect leaves
    // composition or the owner changes, so a resume after the screen is gone does not trigger a
    // reload.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                loadPlaylists()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs on first composition and again whenever the caller changes refreshKey. On first display
    // this and the ON_RESUME reload can both start; the later call cancels the earlier one through
    // loadJob.
    LaunchedEffect(refreshKey) {
        loadPlaylists()
    }

    MaterialTheme(typography = tvTypography(language)) {
        // Sends the system back key through the same sync check as the on-screen back button.
        BackHandler(onBack = handleBack)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // The menu takes 40% of the width and the content 60%.
            Row(modifier = Modifier.fillMaxSize()) {
                // The menu: logo, title and subtitle, then add ("(n / limit)"), sync and back.
                Column(
                    modifier = Modifier
                        .weight(0.4f)
                        .fillMaxHeight()
                        .padding(horizontal = 48.dp, vertical = 32.dp)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Image(
                        painter = painterResource(R.drawable.smartify_logo_text),
                        contentDescription = "Smartify",
                        modifier = Modifier.width(280.dp).wrapContentHeight()
                    )
                    Spacer(modifier = Modifier.height(56.dp))
                    Text(
                        text = stringResource(R.string.change_add_playlist),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.playlist_manage_title),
                        color = Color.White.copy(alpha = 0.5f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // Adding waits while a sync runs or the quota is being checked.
                    ActionButton(
                        stringResource(R.string.playlist_setup_title) + " (" +
                            stringResource(R.string.playlist_count_format, playlistCount, limitText) + ")",
                        { onAddClick() },
                        Modifier.fillMaxWidth().focusRequester(addButtonFocus),
                        enabled = !isSyncing && !isCheckingQuota
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Sync is disabled while one is running, so a second sync can't be started
                    // from here.
                    ActionButton(stringResource(R.string.sync_playlist), onSyncPlaylists, Modifier.fillMaxWidth(), enabled = !isSyncing)
                    Spacer(modifier = Modifier.height(12.dp))
                    ActionButton(stringResource(R.string.back_button), handleBack, Modifier.fillMaxWidth(), isPrimary = false)
                    if (onOpenSettings != null) {
                        Spacer(modifier = Modifier.height(12.dp))
                        TvIconButton(Icons.Default.Settings, onOpenSettings, Color.White.copy(alpha = 0.2f))
                    }
                }
                // The content: the sync's progress card while it runs, then the list (a spinner
                // while it loads).
                Column(
                    modifier = Modifier
                        .weight(0.6f)
                        .fillMaxHeight()
                        .background(Color.White.copy(alpha = 0.02f))
                        .padding(48.dp)
                ) {
                    // The progress card depends only on the sync parameters, so it appears whether
                    // or not the list is loading.
                    if (isSyncing) {
                        androidx.tv.material3.Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            colors = SurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.05f))
                        ) {
                            // RefreshPlaylistContent returns a composable lambda, which is invoked
                            // here right away.
                            RefreshPlaylistContent(syncMessage, syncProgress)()
                        }
                        Spacer(modifier = Modifier.height(18.dp))
                    }
                    if (isLoading) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // During a sync the progress card already shows activity, so the
                            // spinner is left out and the loading area stays blank.
                            if (!isSyncing) CircularProgressIndicator(color = PrimaryColor)
                        }
                    } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The list takes the width left beside the 4 dp indicator. Both use listState,
                    // so the indicator follows scrolling.
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Delete only records the item in pendingDelete; the repository is not
                        // touched until the user confirms in the dialog.
                        itemsIndexed(playlists) { index, item ->
                            TvPlaylistRow(
                                item = item,
                                modifier = if (index == 0) Modifier.focusRequester(firstItemFocus) else Modifier,
                                onClick = { onPlaylistSelected(item) },
                                onEdit = { onEditPlaylist(item) },
                                onDelete = { pendingDelete = item },
                                onRefresh = { onRefreshPlaylist(item) }
                            )
                        }
                    }
                    TvScrollIndicator(
                        listState,
                        playlists.size,
                        Modifier
                            .width(4.dp)
                            .fillMaxHeight()
                    )
                }
                    }
                }
            }

            // Also checked against isSyncing, so the dialog disappears on its own once the sync
            // ends.
            if (showCancelSync && isSyncing) {
                ImportCancellationDialog(
                    stringResource(R.string.import_in_progress),
                    stringResource(R.string.import_cancel_confirmation),
                    stringResource(R.string.wait),
                    stringResource(R.string.cancel_import),
                    { showCancelSync = false },
                    {
                        // Cancels through the caller, then closes the dialog; the sync's new state
                        // comes back through isSyncing.
                        onCancelSync()
                        showCancelSync = false
                    },
                    true
                )
            }

            if (showLimitDialog) {
                // Falls back to 0 when quota is null, although onAddClick opens this dialog only
                // after receiving a non-null quota with a limit.
                TvPlaylistLimitDialog(quota?.maxPlayList ?: 0, language) {
                    showLimitDialog = false
                }
            }

            pendingDelete?.let { item ->
                TvDeleteConfirmDialog(
                    item.name,
                    language,
                    { pendingDelete = null },
                    {
                        // Cleared before the launch so the dialog leaves composition at once. The
                        // delete and reload run in the screen's scope, which is cancelled if the
                        // screen leaves composition.
                        pendingDelete = null
                        scope.launch {
                            repository.delete(item.id)
                            // Reloading updates the count and moves focus to the first row, or to
                            // the add button if the list is now empty.
                            loadPlaylists()
                        }
                    }
                )
            }
        }
    }

    // The quota check before adding blocks the screen; a sync shows in the progress card.
    BlockingProgressDialog(isCheckingQuota, "")
}

/**
 * One 72 dp row: a wide focusable card that opens the playlist, followed by refresh, edit and
 * delete buttons that each take focus on their own. The caller's modifier is applied to the whole
 * row, which is how the screen attaches firstItemFocus to the first row.
 */
@Composable
fun TvPlaylistRow(
    item: PlaylistItem,
    modifier: Modifier,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onRefresh: () -> Unit,
) {
    // The date strings are resolved here and passed down to PlaylistItemRow.
    val dateFormat = stringResource(R.string.date_format)
    val dateDash = stringResource(R.string.date_dash)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            onClick = onClick,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            shape = ClickableSurfaceDefaults.shape(shape = Tokens.CardShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.05f),
                focusedContainerColor = PrimaryColor.copy(alpha = Tokens.FocusedAlpha)
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(BorderStroke(2.dp, PrimaryColor.copy(alpha = 0.6f)))
            )
        ) {
            // The name with the default playlist's mark, and the type with an Xtream expiry.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                PlaylistItemRow(item, dateDash, dateFormat)
            }
        }
        // Imports this playlist again from its provider.
        TvIconButton(Icons.Default.Refresh, onRefresh, Color.White.copy(alpha = 0.2f))
        TvIconButton(Icons.Default.Edit, onEdit, Color.White.copy(alpha = 0.2f))
        // Delete gets a red focus fill to set it apart from the neutral buttons.
        TvIconButton(Icons.Default.Delete, onDelete, Color(0xFFD32F2F).copy(alpha = 0.8f))
    }
}

/**
 * A confirmation dialog for deleting the named playlist. onDismiss also serves as the dialog's
 * dismiss request, so the back key closes it without deleting. The focusRequester is handed to
 * DeletePlaylistDialogContent, which places it.
 */
@Composable
fun TvDeleteConfirmDialog(
    playlistName: String,
    language: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Give the dialog a moment to attach before moving focus into it
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }
    // The theme wraps the Dialog so that the dialog content uses the typography for the language.
    MaterialTheme(typography = tvTypography(language)) {
        Dialog(onDismissRequest = onDismiss) {
            // Initial focus goes to Cancel rather than Delete, so the first select press
            // dismisses instead of deleting.
            DeletePlaylistDialogContent(onDismiss, focusRequester, onConfirm, playlistName)
        }
    }
}

/**
 * Tells the user that the playlist limit of maxPlaylists has been reached. Its only control is a
 * close button, which receives focus shortly after the dialog opens.
 */
@Composable
fun TvPlaylistLimitDialog(
    maxPlaylists: Int,
    language: String,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Give the dialog a moment to attach before moving focus into it
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }
    MaterialTheme(typography = tvTypography(language)) {
        Dialog(onDismissRequest = onDismiss) {
            Column(
                modifier = Modifier
                    .background(Color(0xFF1E1E1E), Tokens.CardShape)
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.playlist_limit_reached, maxPlaylists),
                    color = Color.White
                )
                // The focusRequester sits on a wrapper Box because TvIconButton takes no modifier
                // parameter.
                Box(modifier = Modifier.focusRequester(focusRequester)) {
                    TvIconButton(Icons.Default.Close, onDismiss, Color.White.copy(alpha = 0.2f))
                }
            }
        }
    }
}

/**
 * Draws a thin track with a thumb whose height and position follow the visible part of the list.
 * It returns before drawing when the list is empty or all of it is visible, which also avoids
 * dividing by a zero totalCount.
 */
@Composable
fun TvScrollIndicator(
    listState: LazyListState,
    totalCount: Int,
    modifier: Modifier,
) {
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    // Nothing to indicate while every item fits on screen
    if (visibleItems.isEmpty() || visibleItems.size >= totalCount) return

    // visibleItemsInfo includes partly visible items, so the thumb can be slightly taller than the
    // exact visible share.
    val firstVisibleIndex = listState.firstVisibleItemIndex
    // Example: 20 items with 5 visible and index 10 first give a thumb a quarter of the track
    // high, offset by half of viewportEndOffset.
    val thumbFraction = visibleItems.size.toFloat() / totalCount.toFloat()
    val offsetFraction = firstVisibleIndex / totalCount.toFloat()

    Box(
        modifier = modifier.background(Color.White.copy(alpha = 0.05f), CircleShape)
    ) {
        // The thumb is aligned to the top and pushed down by offsetFraction of the viewport's end
        // offset, converted from pixels to dp with the current density.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(thumbFraction)
                .align(Alignment.TopCenter)
                .offset(y = with(LocalDensity.current) { (layoutInfo.viewportEndOffset * offsetFraction).toDp() })
                .background(Color.White.copy(alpha = 0.2f), CircleShape)
        )
    }
}
