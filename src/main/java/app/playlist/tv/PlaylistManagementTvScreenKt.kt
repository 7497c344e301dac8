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
import app.ui.buildTypography as tvTypography
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TvIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    focusedColor: Color,
) {
    // This is a fixed 64 dp square that grows 10% when focused. The icon has no content
    // description.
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

@Composable
fun PlaylistManagementTvScreen(
    onBack: () -> Unit,
    onAddPlaylist: () -> Unit,
    onEditPlaylist: (PlaylistItem) -> Unit,
    onPlaylistSelected: (PlaylistItem) -> Unit,
    onSyncPlaylists: () -> Unit,
    onOpenSettings: (() -> Unit)?,
    isSyncing: Boolean,
    canCancelSync: Boolean,
    syncProgress: Float?,
    syncMessage: String?,
    refreshKey: Int,
) {
    val context = LocalContext.current
    // One repository per composition, kept across recompositions.
    val repository = remember { PlaylistRepository(context) }
    val scope = rememberCoroutineScope()

    // Saved language wins; otherwise fall back on the layout direction
    val layoutDirection = LocalLayoutDirection.current
    // The saved language is read again only when the layout direction changes; otherwise "fa" is
    // used for RTL and "en" for LTR.
    val language = remember(layoutDirection) {
        LanguagePreferenceManager.getSavedLanguage(context)
            ?: if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    }

    var playlists by remember { mutableStateOf<List<PlaylistItem>>(emptyList()) }
    var quota by remember { mutableStateOf<PlaylistQuota?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var pendingDelete by remember { mutableStateOf<PlaylistItem?>(null) }
    var progressHidden by remember { mutableStateOf(false) }

    // A new sync clears the hidden flag, so a dialog hidden during an earlier sync shows again.
    // This is the only place the flag is reset.
    LaunchedEffect(isSyncing) {
        if (isSyncing) {
            progressHidden = false
        }
    }

    var showLimitDialog by remember { mutableStateOf(false) }
    var isCheckingQuota by remember { mutableStateOf(false) }

    val playlistCount = playlists.size
    // This is the right half of the "count / limit" header, e.g. "2 / 5". It shows a dash until a
    // quota is loaded and the unlimited label when the quota has no limit.
    val limitText = if (quota == null) {
        "\u2014"
    } else if (quota?.hasLimit == true) {
        quota?.maxPlayList.toString()
    } else {
        stringResource(R.string.unlimited_label)
    }

    // The trailing Unit makes this a () -> Unit rather than returning the launched Job, so it fits
    // click parameters.
    val onAddClick = {
        scope.launch {
            isCheckingQuota = true
            val latestQuota = repository.getPlaylistQuota()
            quota = latestQuota
            isCheckingQuota = false
            // The quota is fetched fresh before deciding, so a limit changed elsewhere is
            // honoured. With maxPlayList 3 and 3 playlists loaded, the limit dialog opens instead
            // of the add flow; with no quota or no limit, adding always proceeds.
            if (latestQuota != null && latestQuota.hasLimit && playlists.size >= latestQuota.maxPlayList) {
                showLimitDialog = true
            } else {
                onAddPlaylist()
            }
        }
        Unit
    }

    // While the sync progress dialog is showing, back never leaves the screen. It only hides the
    // dialog when canCancelSync is true and is ignored otherwise. Once the dialog is hidden, back
    // calls onBack.
    val handleBack = {
        if (isSyncing && !progressHidden) {
            if (canCancelSync) {
                progressHidden = true
            }
        } else {
            onBack()
        }
    }

    val listState = rememberLazyListState()
    val addButtonFocus = remember { FocusRequester() }
    val firstItemFocus = remember { FocusRequester() }

    // isLoading is cleared before the delay, so the blocking dialog closes first. The 100 ms pause
    // lets the rows compose before focus moves. Focus goes to the add button when the list is
    // empty, because then no row holds firstItemFocus.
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
    }

    // Reload whenever the screen comes back to the foreground
    val lifecycleOwner = LocalLifecycleOwner.current
    // ON_RESUME reloads after returning from add or edit screens. Together with the refreshKey
    // effect, the first appearance can trigger two loads. The observer is removed on dispose and
    // re-added if the lifecycle owner changes.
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

    // Changing refreshKey forces a reload even while the screen stays resumed.
    LaunchedEffect(refreshKey) {
        loadPlaylists()
    }

    MaterialTheme(typography = tvTypography(language)) {
        BackHandler(onBack = handleBack)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The on-screen back button shares the system back logic, including the sync
                    // dialog rules.
                    TvIconButton(Icons.Default.ArrowBack, handleBack, Color.White.copy(alpha = 0.2f))
                    Text(
                        text = "$playlistCount / $limitText",
                        color = Color.White
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    if (isSyncing && progressHidden) {
                        Text(
                            text = listOfNotNull(
                                syncMessage,
                                syncProgress?.let { "${(it * 100).toInt()}%" }
                            ).joinToString(" "),
                            color = Color.White.copy(alpha = 0.7f),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // The wrapper Box holds the requester so focus can land on the add button when
                    // the list is empty.
                    Box(modifier = Modifier.focusRequester(addButtonFocus)) {
                        TvIconButton(
                            Icons.Default.Add,
                            { if (!isCheckingQuota) onAddClick() },
                            PrimaryColor.copy(alpha = Tokens.FocusedAlpha)
                        )
                    }
                    TvIconButton(Icons.Default.Refresh, onSyncPlaylists, Color.White.copy(alpha = 0.2f))
                    if (onOpenSettings != null) {
                        TvIconButton(Icons.Default.Settings, onOpenSettings, Color.White.copy(alpha = 0.2f))
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        itemsIndexed(playlists) { index, item ->
                            TvPlaylistRow(
                                item = item,
                                modifier = if (index == 0) Modifier.focusRequester(firstItemFocus) else Modifier,
                                onClick = { onPlaylistSelected(item) },
                                onEdit = { onEditPlaylist(item) },
                                onDelete = { pendingDelete = item }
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

            if (showLimitDialog) {
                // The dialog only opens after a non-null quota was stored, so the 0 fallback only
                // satisfies the nullable type.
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
                        // pendingDelete is cleared before the delete starts, so the dialog closes
                        // at once. The reload afterwards refreshes both the list and the count
                        // shown against the limit.
                        pendingDelete = null
                        scope.launch {
                            repository.delete(item.id)
                            loadPlaylists()
                        }
                    }
                )
            }
        }
    }

    // While progressHidden is true, loading and quota checks also show no blocking dialog.
    val showBlockingProgress = (isSyncing || isLoading || isCheckingQuota) && !progressHidden
    // Hiding only dismisses the dialog and does not stop the sync. Its status then appears as text
    // in the header row.
    val onDismissProgress = {
        if (canCancelSync) {
            progressHidden = true
        }
    }
    BlockingProgressDialog(showBlockingProgress, syncMessage.orEmpty(), onDismissProgress)
}

@Composable
fun TvPlaylistRow(
    item: PlaylistItem,
    modifier: Modifier,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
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
            // lastUpdated is taken as epoch milliseconds. It is formatted with the device locale and
            // the localized pattern, and a null value shows the localized dash.
            val date = item.lastUpdated?.let {
                SimpleDateFormat(dateFormat, Locale.getDefault()).format(Date(it))
            } ?: dateDash
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = item.name,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = date,
                    color = Color.White.copy(alpha = 0.6f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        TvIconButton(Icons.Default.Edit, onEdit, Color.White.copy(alpha = 0.2f))
        TvIconButton(Icons.Default.Delete, onDelete, Color(0xFFD32F2F).copy(alpha = 0.8f))
    }
}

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
    MaterialTheme(typography = tvTypography(language)) {
        Dialog(onDismissRequest = onDismiss) {
            Row(
                modifier = Modifier
                    .background(Color(0xFF1E1E1E), Tokens.CardShape)
                    .padding(24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TvIconButton(Icons.Default.Delete, onConfirm, Color(0xFFD32F2F).copy(alpha = 0.8f))
                // Initial focus goes to Close rather than Delete, so the first select press
                // dismisses instead of deleting.
                Box(modifier = Modifier.focusRequester(focusRequester)) {
                    TvIconButton(Icons.Default.Close, onDismiss, Color.White.copy(alpha = 0.2f))
                }
            }
        }
    }
}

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
                Box(modifier = Modifier.focusRequester(focusRequester)) {
                    TvIconButton(Icons.Default.Close, onDismiss, Color.White.copy(alpha = 0.2f))
                }
            }
        }
    }
}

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

    val firstVisibleIndex = listState.firstVisibleItemIndex
    // The thumb height is the share of rows visible, and its offset is the share scrolled past.
    // With 5 of 20 rows visible starting at index 10, the thumb is 0.25 tall and offset 0.5 of the
    // viewport end.
    val thumbFraction = visibleItems.size.toFloat() / totalCount.toFloat()
    val offsetFraction = firstVisibleIndex / totalCount.toFloat()

    Box(
        modifier = modifier.background(Color.White.copy(alpha = 0.05f), CircleShape)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(thumbFraction)
                .align(Alignment.TopCenter)
                .offset(y = (layoutInfo.viewportEndOffset * offsetFraction).dp)
                .background(Color.White.copy(alpha = 0.2f), CircleShape)
        )
    }
}
