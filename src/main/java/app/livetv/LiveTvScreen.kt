/*
 * Builds the phone live TV list as three weighted columns inside one Box, which also holds the
 * no-internet dialog, the opening overlay and the PIN dialog. The state that the row handlers and
 * dialogs share is held in MutableStates remembered here: playlist, noInternet, isOpening,
 * pinChannel, showPin, pin and pinError. Those same state objects are handed to
 * ChannelListRowContent, ChannelLaunchAction and PinVerifier. The screen's data (categories,
 * channels, programmes and the previewed channel) comes only from uiState, and every choice the
 * user makes goes out through the callback parameters.
 */
package app.livetv

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AccentColor
import app.ui.BackgroundColor
import app.ui.SurfaceColor
import app.ui.TextPrimary
import coil.compose.AsyncImage
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone channel list of LiveTvActivity: the categories (favourites first), the channels of the
 * selected one with a search, and a preview of the tapped channel with its programmes, from where
 * it opens in the player. An adult channel asks for the parental PIN before its preview; in
 * Favourites a long press offers to remove the channel.
 */
@Composable
fun LiveTvScreen(
    uiState: LiveTvUiState,
    onCategorySelected: (CategoryUiItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onChannelSelectedForPreview: (ChannelItem) -> Unit,
    onClosePreview: () -> Unit,
    onOpenChannel: (ChannelItem) -> Unit,
    onRemoveFavorite: (ChannelItem) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts as null and is filled by the LaunchedEffect below, so any handler that receives it
    // may still see null until that load ends.
    val playlist = remember { mutableStateOf<PlaylistEntity?>(null) }
    val noInternet = remember { mutableStateOf(false) }
    val isOpening = remember { mutableStateOf(false) }
    // The channel waiting behind the PIN dialog; the row handler and PinVerifier get this same
    // state object, so both see one value.
    val pinChannel = remember { mutableStateOf<ChannelItem?>(null) }
    val showPin = remember { mutableStateOf(false) }
    // The PIN field's text and its error message; the dialog's dismiss lambda resets both, along
    // with showPin and pinChannel.
    val pin = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the default playlist loads once each time the screen enters composition,
    // and the load runs on the IO dispatcher.
    LaunchedEffect(Unit) { withContext(Dispatchers.IO) { LoadDefaultPlaylist(context, playlist)() } }
    // Back first closes an open preview, and leaves through onBack only when no channel is being
    // previewed.
    BackHandler { if (uiState.previewingChannel != null) onClosePreview() else onBack() }
    // Remembered by onOpenChannel, so a new callback from the caller builds a new action. The
    // trailing lambda clears isOpening before handing the channel on, and the cast expects the
    // ChannelItem that the Watch now button passes.
    val openChannel = remember(onOpenChannel) {
        ChannelLaunchAction(scope, context, noInternet, isOpening) { channel: Any? ->
            isOpening.value = false
            onOpenChannel(channel as ChannelItem)
        }
    }
    // Read once here, so every upcoming-programme row is formatted with the same format string.
    val timeFormat = stringResource(R.string.playback_time_format)

    // The dialogs and the opening overlay come after the Row inside this Box, so they draw above
    // the columns.
    Box(Modifier.fillMaxSize().background(BackgroundColor)) {
        Row(Modifier.fillMaxSize()) {
            // The weights 0.3, 0.4 and 0.3 split the Row's width. With no preview the third column
            // is absent and the first two share the width 3:4; for example, 1200 px gives about
            // 514 and 686.
            LazyColumn(Modifier.weight(0.3f).fillMaxHeight().background(SurfaceColor)) {
                // A category counts as selected by matching id, so an equal-id copy in a new
                // uiState stays highlighted.
                items(uiState.categories) { category ->
                    CategoryItem(category, category.id == uiState.selectedCategory?.id, { onCategorySelected(category) }, Modifier)
                }
            }
            Column(Modifier.weight(0.4f).fillMaxHeight().padding(8.dp)) {
                // The field shows uiState.searchQuery and only reports edits through
                // onSearchQueryChanged, so typed text appears once the caller puts it back into
                // uiState.
                OutlinedTextField(
                    value = uiState.searchQuery,
                    onValueChange = onSearchQueryChanged,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    leadingIcon = LiveTvComposables.loadingIndicatorContent,
                    placeholder = LiveTvComposables2.searchHintLambda
                )
                // Loading takes precedence over the empty message, so an empty list during a load
                // shows only the spinner; the LazyColumn below is composed in every case.
                if (uiState.isLoading) {
                    CircularProgressIndicator(color = AccentColor)
                } else if (uiState.channels.isEmpty()) {
                    Text(stringResource(R.string.no_channels_found), Modifier.padding(16.dp), color = Color.Gray)
                }
                // Built anew on each recomposition and shared by every row. Its click handler gets
                // pinChannel and showPin, the same states the PIN dialog at the bottom of the Box
                // reads.
                val rowContent = ChannelListRowContent(
                    uiState.channels, uiState, scope, context, onChannelSelectedForPreview, noInternet, playlist, pinChannel,
                    showPin, onRemoveFavorite
                )
                LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by dbId, so each row's remembered menu state stays with its
                    // channel when the list is filtered or reordered. Two channels with the same
                    // dbId in one list would make LazyColumn throw.
                    items(uiState.channels.size, key = { uiState.channels[it].dbId }) { index -> rowContent(this, index) }
                }
            }
            // The third column exists only while a channel is previewed, and its programmes are
            // checked against the clock at each recomposition.
            uiState.previewingChannel?.let { channel ->
                val now = System.currentTimeMillis() / 1000
                // A programme is current when now falls in its half-open range from start up to,
                // but not including, end; at now = 1000, a 900–1000 programme has ended and a
                // 1000–1100 one is current.
                val current = uiState.epgList.firstOrNull { now >= it.startSeconds && now < it.endSeconds }
                // Upcoming means starting at or after now, excluding the current programme, so a
                // programme that starts exactly now is listed only as current; epgList order is
                // kept.
                val next = uiState.epgList.filter { it.startSeconds >= now && it != current }
                Column(Modifier.weight(0.3f).fillMaxHeight().padding(12.dp)) {
                    Text(channel.name, color = TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    LazyColumn(Modifier.weight(1f)) {
                        // The current programme uses the EpgItemRow form that takes the device's
                        // default time zone id.
                        if (current != null) item { with(EpgItemRow(current, TimeZone.getDefault().id)) { invoke() } }
                        if (next.isNotEmpty()) item(content = LiveTvComposables2.nextEpgLambda)
                        // The no-programme row waits until EPG loading ends, so an empty list
                        // during a load shows neither rows nor the no-EPG text.
                        if (current == null && next.isEmpty() && !uiState.isEpgLoading) item(content = LiveTvComposables2.noEpgLambda)
                        // Each upcoming row is given the whole list, its index and the shared time
                        // format.
                        itemsIndexed(next) { index, _ -> EpgItemRow(next, index, timeFormat) }
                    }
                    // Watch now goes through openChannel, which was built with noInternet and
                    // isOpening, rather than straight to onOpenChannel.
                    TextButton(onClick = { openChannel(channel) }) { Text(stringResource(R.string.watch_now)) }
                    TextButton(onClick = onClosePreview) { Text(stringResource(R.string.close)) }
                }
            }
        }
        // Both dismissing and the button only clear noInternet; nothing here retries the open.
        if (noInternet.value) {
            AlertDialog(
                onDismissRequest = { noInternet.value = false },
                text = { Text(stringResource(R.string.error_no_internet)) },
                confirmButton = { TextButton(onClick = { noInternet.value = false }) { Text(stringResource(R.string.close)) } }
            )
        }
        // The overlay shows while isOpening is true, and the launch lambda above clears it.
        AnimatedVisibility(visible = isOpening.value, content = LiveTvComposables2.loadingLambda)
        if (showPin.value) {
            // Dismissing resets all four PIN states together, so the next prompt starts with an
            // empty field, no error and no pending channel.
            val dismiss = { showPin.value = false; pin.value = ""; pinError.value = null; pinChannel.value = null }
            // The confirm button's PinVerifier shares playlist, showPin, pinError and pinChannel
            // with this screen. It is also given onChannelSelectedForPreview, the same callback a
            // plain row tap uses.
            AlertDialog(
                onDismissRequest = dismiss,
                title = LiveTvComposables2.parentalLockLambda,
                text = { ParentalLockPinContent(pinError.value, pin) },
                confirmButton = {
                    ParentalLockContent(pin, PinVerifier(context, playlist, showPin, pinError, pinChannel, onChannelSelectedForPreview))
                },
                dismissButton = { CancelDialogContent(dismiss) }
            )
        }
    }
}

/** A category of the phone list, with its channel count; the selected one is drawn in the accent colour. */
@Composable
internal fun CategoryItem(category: CategoryUiItem, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // clickable comes before background and padding in the chain, so the whole padded row,
    // highlight included, takes the tap.
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick)
            .background(if (selected) AccentColor.copy(alpha = 0.15f) else Color.Transparent).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name takes the spare width through weight(1f) and ellipsizes on one line, so the
        // count at the end stays visible.
        Text(category.name, Modifier.weight(1f), color = if (selected) AccentColor else TextPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(category.count.toString(), color = Color.Gray, style = MaterialTheme.typography.labelSmall)
    }
}

/** A channel of the phone list: logo with the adult lock, and name; a long press may open its menu. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ChannelListItem(channel: ChannelItem, isSelected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    // The caller supplies both the tap and the long-press handlers; a selected channel's 0.1 alpha
    // highlight is lighter than a selected category's 0.15.
    Row(
        Modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .background(if (isSelected) AccentColor.copy(alpha = 0.1f) else Color.Transparent)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.TopEnd) {
            // Coil loads the logo from iconUrl; when the load fails, the app logo drawable shows
            // in the same 36 dp cropped circle.
            AsyncImage(
                model = channel.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(36.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f)),
                error = painterResource(R.drawable.smartify_logo),
                contentScale = ContentScale.Crop
            )
            // The Box's TopEnd alignment puts the 12 dp lock over the top-end corner of the 36 dp
            // logo.
            if (channel.isAdult) {
                Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.Red)
            }
        }
        Spacer(Modifier.width(12.dp))
        // The name ellipsizes on one line and turns the accent colour along with the row
        // highlight.
        Text(channel.name, color = if (isSelected) AccentColor else TextPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
