/*
 * Shows the saved playlists and the playlist quota, loading both from PlaylistRepository into
 * three remembered states; it reloads them on every resume, whenever refreshKey changes and after
 * a delete. Import state comes from the caller through isSyncing, canCancelSync, syncProgress and
 * syncMessage, and the screen reports user actions back only through callbacks. System back, the
 * back row and taps on the overlay all go through one back action, which opens a cancel prompt
 * instead of leaving while an import runs. Adding is checked against the quota, and each row shows
 * its type and expiry and opens a menu for that item.
 */
@file:JvmMultifileClass
@file:JvmName("PlaylistSetupScreenKt")

package app.playlist.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.playlist.tv.PlaylistLimitDialog
import androidx.compose.ui.focus.FocusRequester
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import app.ui.AppColors
import app.ui.AppColors as BrandColors
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun PlaylistSetupScreen(
    onBack: () -> Unit,
    onAddPlaylist: () -> Unit,
    onPlaylistSelected: (PlaylistItem) -> Unit,
    onEditPlaylist: (PlaylistItem) -> Unit,
    onSyncPlaylists: () -> Unit,
    onCancel: () -> Unit,
    isSyncing: Boolean,
    canCancelSync: Boolean,
    syncProgress: Float?,
    syncMessage: String,
    refreshKey: Int,
    onRefreshPlaylist: (PlaylistItem) -> Unit,
) {
    val ctx = LocalContext.current
    // The repository is created once per composition and shared by every load and delete below.
    val repo = remember { PlaylistRepository(ctx) }
    val scope = rememberCoroutineScope()
    // Used only to turn the back arrow 180 degrees so it points the right way in right-to-left
    // layouts.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // These three are plain MutableState objects, not delegates, because launchPlaylistImport
    // takes the state objects themselves and writes into them from its coroutine.
    val itemsState = remember { mutableStateOf<List<PlaylistItem>>(emptyList()) }
    val quotaState = remember { mutableStateOf<PlaylistQuota?>(null) }
    val loadingState = remember { mutableStateOf(false) }

    var selectedPlaylist by remember { mutableStateOf<PlaylistItem?>(null) }
    // True while the cancel-import prompt is wanted. It also hides the loading overlay, so it must
    // not stay true after an import ends.
    var localProgress by remember { mutableStateOf(false) }

    // When the import stops, clearing the flag keeps the next import from reopening the prompt and
    // lets the overlay show again.
    LaunchedEffect(isSyncing) {
        if (!isSyncing) localProgress = false
    }

    var pendingLimitPrompt by remember { mutableStateOf(false) }

    // Counts what is loaded right now, so it lags behind until a reload finishes after an add or
    // delete.
    val currentPlaylists = itemsState.value.size
    // Three cases: quota not loaded yet gives a dash, a limited quota gives its maximum (for
    // example 5), and no limit gives the unlimited label.
    val limitText = when (quotaState.value) {
        null -> "—"
        else -> if (quotaState.value?.hasLimit == true) "${quotaState.value?.maxPlayList}" else stringResource(R.string.unlimited_label)
    }
    // With 3 playlists and a limit of 5, the count format receives 3 and "5"; both arguments are
    // filled into the format resource, not joined here.
    val headerText = stringResource(R.string.playlist_setup_title) + " (" + stringResource(R.string.playlist_count_format, currentPlaylists, limitText) + ")"

    // Shows the limit notice instead of adding once the quota is used up
    val addAction: () -> Unit = remember(onAddPlaylist) {
        {
            // Reads the state values at click time, so the remembered lambda sees the latest list
            // and quota even though it is rebuilt only when onAddPlaylist changes.
            val quota = quotaState.value
            // For example, with maxPlayList 5, five items open the notice and four call
            // onAddPlaylist. With no quota loaded yet, adding is always allowed.
            if (quota != null && quota.hasLimit && itemsState.value.size >= quota.maxPlayList) {
                pendingLimitPrompt = true
            } else {
                onAddPlaylist()
            }
        }
    }

    // While importing, back asks to cancel the import instead of leaving
    val backAction: () -> Unit = remember(isSyncing, canCancelSync, onBack) {
        {
            if (isSyncing) {
                // While importing without canCancelSync, back is swallowed and does nothing.
                if (canCancelSync) localProgress = true
            } else {
                onBack()
            }
        }
    }

    // Always enabled, so system back never leaves this screen directly. Leaving goes only through
    // onBack when no import is running.
    BackHandler(enabled = true) { backAction() }

    // Both flags are checked, so the prompt disappears by itself if the import ends while it is
    // open.
    if (localProgress && isSyncing) {
        // The first lambda closes the prompt and leaves the import running. The second calls
        // onCancel and then closes the prompt.
        ConfirmDialog(
            stringResource(R.string.import_in_progress),
            stringResource(R.string.import_cancel_confirmation),
            stringResource(R.string.wait),
            stringResource(R.string.cancel_import),
            { localProgress = false },
            {
                onCancel()
                localProgress = false
            }
        )
    }

    if (pendingLimitPrompt) {
        // The 0 fallback is used only if the quota is null at this point; addAction sets the flag
        // only when a quota was loaded.
        QuotaLimitNotice(quotaState.value?.maxPlayList ?: 0) { pendingLimitPrompt = false }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old one is
    // removed on dispose.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Each resume starts its own load in the screen scope, so the list is reloaded
                // after returning from the add or edit screens.
                launchPlaylistImport(scope, loadingState, repo, itemsState, quotaState)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // refreshKey serves only as a reload trigger. Its value is never passed to the repository.
    LaunchedEffect(refreshKey) {
        // Uses the screen scope rather than this effect's scope, so a later refreshKey change does
        // not cancel a load already running.
        launchPlaylistImport(scope, loadingState, repo, itemsState, quotaState)
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.Background, RectangleShape)
            .padding(horizontal = 20.dp, vertical = 24.dp)
    ) {
        // The whole row, not only the icon, runs the same back action as the system back button.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { backAction() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.content_desc_back), modifier = Modifier.rotate(if (isRtl) 180f else 0f), tint = AppColors.TextPrimary)
            Spacer(Modifier.width(6.dp))
            Text(stringResource(R.string.back_button), color = AppColors.TextPrimary, fontSize = MaterialTheme.typography.bodyMedium.fontSize)
        }
        Spacer(Modifier.height(32.dp))
        Text(
            stringResource(R.string.change_add_playlist),
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )

        // With an empty list this button is omitted, and the add action is offered inside the
        // empty-list content instead.
        if (itemsState.value.isNotEmpty()) {
            Button(
                onClick = addAction,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !isSyncing,
                shape = MaterialTheme.shapes.extraSmall,
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.Primary, contentColor = AppColors.ButtonContent)
            ) { Text(headerText) }
        }

        Spacer(Modifier.height(8.dp))
        Button(
            onClick = onSyncPlaylists,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !isSyncing,
            shape = MaterialTheme.shapes.extraSmall,
            colors = ButtonDefaults.buttonColors(containerColor = BrandColors.Primary, contentColor = AppColors.ButtonContent)
        ) { Text(stringResource(R.string.sync_playlist)) }

        Spacer(Modifier.height(16.dp))

        if (isSyncing) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = AppColors.Card,
                tonalElevation = 2.dp
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text(syncMessage, color = AppColors.TextPrimary)
                    Spacer(Modifier.height(8.dp))
                    // A null progress shows an indeterminate bar. A value is passed through
                    // unchanged as the fraction.
                    if (syncProgress != null) {
                        LinearProgressIndicator(progress = syncProgress, modifier = Modifier.fillMaxWidth())
                    } else {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        when {
            loadingState.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // During an import the spinner is left out, since the import card above already
                // shows progress.
                if (!isSyncing) {
                    CircularProgressIndicator(color = BrandColors.Primary)
                }
            }
            // An empty list asks for a playlist first, with the add button under the message.
            itemsState.value.isEmpty() -> NoPlaylistMessageContent(headerText, addAction)()
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each row gets its own callbacks bound to that item. Plain taps are ignored while
                // an import runs.
                items(itemsState.value) { item ->
                    PlaylistItemRow(
                        item = item,
                        // Making it the default keeps the list open and reloads it in place.
                        onSelect = ImportPlaylistAction(isSyncing, scope, loadingState, repo, item, itemsState, quotaState),
                        onRefresh = { onRefreshPlaylist(item) },
                        onEdit = { onEditPlaylist(item) },
                        onRequestDelete = { selectedPlaylist = item },
                        onClick = { if (!isSyncing) onPlaylistSelected(item) }
                    )
                }
            }
        }
    }

    // Holding the item to delete in state keeps the dialog open until it is confirmed or
    // dismissed.
    selectedPlaylist?.let { item ->
        PlaylistItemActions(
            onCancel = { selectedPlaylist = null },
            onConfirm = {
                selectedPlaylist = null
                scope.launch {
                    // Loading is turned on before the delete so the overlay covers the screen
                    // while the repository call runs. The reload that follows starts as a separate
                    // coroutine and is not awaited.
                    loadingState.value = true
                    repo.delete(item.id)
                    launchPlaylistImport(scope, loadingState, repo, itemsState, quotaState)
                }
            },
            title = item.name
        )
    }

    // Hidden while the cancel prompt is open so the prompt stays usable. Tapping the overlay
    // offers cancelling only when canCancelSync is true.
    LoadingOverlay(
        (isSyncing || loadingState.value) && !localProgress,
        { if (canCancelSync) localProgress = true }
    )
}

/**
 * Wraps DeletePlaylistDialog in a full-width dialog capped at 420dp, with usePlatformDefaultWidth
 * off so the Surface sets the width. Back, a tap outside and the cancel choice all end in
 * onCancel.
 */
@Composable
fun PlaylistItemActions(title: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 420.dp).fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = AppColors.Card,
            contentColor = Color.White,
            tonalElevation = 12.dp
        ) {
            DeletePlaylistDialog(onCancel, onConfirm)
        }
    }
}

/**
 * Shows PlaylistLimitDialog with the given maximum in the same capped dialog frame. Back, a tap
 * outside and the dialog's own close all call onClose. The FocusRequester is remembered so the
 * same instance is kept across recompositions.
 */
@Composable
fun QuotaLimitNotice(maxAllowedPlaylists: Int, onClose: () -> Unit) {
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 420.dp).fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = AppColors.Card,
            contentColor = Color.White,
            tonalElevation = 12.dp
        ) {
            PlaylistLimitDialog(maxAllowedPlaylists, onClose, remember { FocusRequester() })
        }
    }
}

/**
 * Draws one playlist card. A tap on the card calls onClick, while the trailing menu button opens a
 * dropdown whose entries receive the other callbacks and the menu state.
 */
@Composable
fun PlaylistItemRow(
    item: PlaylistItem,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onRequestDelete: () -> Unit,
    onClick: () -> Unit,
    onRefresh: () -> Unit
) {
    val menuExpanded = remember { mutableStateOf(false) }
    // Both resources are read up front because buildString below needs plain strings for its
    // fallback and date pattern.
    val dateFormat = stringResource(R.string.date_format)
    val dateDash = stringResource(R.string.date_dash)
    Surface(
        modifier = Modifier.fillMaxWidth().heightIn(min = 72.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.Card,
        tonalElevation = 2.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Default playlists get a star in a fixed highlight color; others get a plain circle
            // in the text color.
            Icon(
                imageVector = if (item.isDefault) Icons.Default.Star else
                    Icons.Default.Circle,
                contentDescription = null,
                tint = if (item.isDefault) Color(0xFFFFD54F) else AppColors.TextPrimary
            )
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.TextPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // Builds the secondary line. Type "m3u" becomes "M3U", and a missing type becomes
                // the dash. Only type "xc", in any letter case, adds an expiration part.
                val details = buildString {
                    append(item.type?.uppercase(Locale.ROOT) ?: dateDash)
                    if (item.type?.equals("xc", true) == true) {
                        // Zero, negative or missing seconds all show the dash. Otherwise the
                        // seconds are read as epoch seconds in the device time zone and formatted
                        // with the resource pattern in English.
                        val expirationText = item.expDateSec
                            ?.takeIf { it > 0 }
                            ?.let {
                            Instant.ofEpochSecond(it)
                                .atZone(ZoneId.systemDefault())
                                .format(DateTimeFormatter.ofPattern(dateFormat, Locale.ENGLISH))
                        } ?: dateDash
                        append(stringResource(R.string.label_expiration_bullet, stringResource(R.string.expiration), expirationText))
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        details,
                        modifier = Modifier.weight(1f),
                        color = AppColors.TextPrimary.copy(alpha = 0.7f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The default badge follows the details text, and that text gets the remaining
                    // width through its weight.
                    if (item.isDefault) {
                        Spacer(Modifier.width(8.dp))
                        Surface(
                            modifier = Modifier.widthIn(max = 132.dp),
                            shape = RoundedCornerShape(50),
                            color = AppColors.Accent.copy(alpha = 0.14f),
                            border = BorderStroke(1.dp, AppColors.Accent.copy(alpha = 0.32f))
                        ) {
                            Text(
                                stringResource(R.string.default_label),
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                                color = AppColors.Accent,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
            Box {
                // The menu's open state is local to each row, so opening one row's menu does not
                // affect the others.
                IconButton(onClick = { setBooleanState(menuExpanded, true) }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { setBooleanState(menuExpanded, false) }) {
                    // The menu state object itself is passed on, not its current value.
                    PlaylistMenuItems(item, onSelect, onEdit, onRequestDelete, menuExpanded, onRefresh)
                }
            }
        }
    }
}

/**
 * Writes into the given state, which triggers recomposition of any reader.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Takes the value first and the state second, the reverse order of setBooleanState.
 */
fun setFloatState(value: Float, state: MutableState<Float>) {
    state.value = value
}

/**
 * Loads the playlists and then the quota, one after the other in a new coroutine on the given
 * scope. Items are written before the quota is fetched, so for a moment the header can pair the
 * new count with the old limit. The returned Job lets a caller wait for or cancel the load.
 */
fun launchPlaylistImport(
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    repo: PlaylistRepository,
    itemsState: MutableState<List<PlaylistItem>>,
    quotaState: MutableState<PlaylistQuota?>
): Job = scope.launch {
    // Set true at the start of every load, including the load that follows a delete, which already
    // set it.
    loadingState.value = true
    try {
        itemsState.value = repo.loadAll()
        quotaState.value = repo.getPlaylistQuota()
    } finally {
        loadingState.value = false
    }
}
