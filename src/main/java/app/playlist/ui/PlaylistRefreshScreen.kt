/*
 * Shows an edit form for an existing playlist and runs its refresh in a coroutine, reporting stage
 * text and a progress fraction while it runs. The M3U/Xtream toggle picks whether the link field
 * or the username, password and portal fields are shown. All of them feed one submit handler,
 * which validates, then launches updatePlaylist and stores its Job. The isUpdating flag, set on
 * submit and cleared in a finally block, is shared state that locks the inputs, shows the progress
 * card, gates the cancel dialog and drives the overlay. Back presses and the cancel dialog go
 * through the same handler, so a running refresh is only stopped by cancelling its Job.
 */
package app.playlist.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ImportCancellationDialog as ConfirmationDialog
import app.ui.components.OperationErrorDialog as ErrorDialog
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import app.ui.AccentColor as Accent
import app.ui.SurfaceColor as CardBackground
import app.ui.BackgroundColor as ScreenBackground
import app.ui.TextPrimary
import app.ui.SurfaceColor as ToggleBackground
import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// ═════════════════════════════════════════════════════════════════════════════
// PUBLIC ENTRY POINTS
// ═════════════════════════════════════════════════════════════════════════════

@Composable
fun RefreshPlaylistContent(
    onBack: () -> Unit,
    onUpdatedGoHome: () -> Unit,
    playlistId: Int,
    playlistType: String?,
    playlistName: String,
    m3uUrl: String,
    xtreamUsername: String,
    xtreamPassword: String,
    xtreamServer: String
) {
    // The context is captured here because the launched coroutine and syncStageText run outside
    // composition and need it to resolve strings.
    val context = LocalContext.current
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // These two localized labels are both the toggle button texts and the values selectedType is
    // compared against, so every mode check below is string equality with one of them.
    val m3uType = stringResource(R.string.m3u_type)
    val xtreamType = stringResource(R.string.xtream_type)

    // "xc" or anything containing "xtream" selects the Xtream form, everything else M3U
    var selectedType by remember {
        mutableStateOf(
            playlistType?.let {
                // Traced cases: "XC" and "Xtream Codes" give xtreamType, "m3u_plus" gives m3uType,
                // and a null playlistType falls through the elvis to m3uType.
                if (it.equals("xc", ignoreCase = true) || it.contains("xtream", ignoreCase = true)) xtreamType else m3uType
            } ?: m3uType
        )
    }
    // remember has no keys, so the parameters seed these fields only on first composition. Later
    // changes to the arguments do not overwrite what the user has typed.
    var name by remember { mutableStateOf(playlistName) }
    var url by remember { mutableStateOf(m3uUrl) }
    var username by remember { mutableStateOf(xtreamUsername) }
    var password by remember { mutableStateOf(xtreamPassword) }
    var server by remember { mutableStateOf(xtreamServer) }
    // True from a successful submit until the launched job ends, whether it succeeds, fails or is
    // cancelled.
    var isUpdating by remember { mutableStateOf(false) }

    // Keyed on isUpdating, so it reruns on each change. On the switch to true it scrolls to the
    // bottom, where the progress card is added.
    LaunchedEffect(isUpdating) {
        if (isUpdating) scrollState.animateScrollTo(scrollState.maxValue)
    }

    // Written only by the progress callback of updatePlaylist, and reset just before each launch
    // so a new run does not show the last run's text or bar.
    var statusText by remember { mutableStateOf("") }
    var progress by remember { mutableStateOf(0f) }
    var showCancelDialog by remember { mutableStateOf(false) }

    // Clears a confirmation that was still pending when the job ended, so a stale true cannot pop
    // the dialog at the start of the next update.
    LaunchedEffect(isUpdating) {
        if (!isUpdating) showCancelDialog = false
    }

    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Holds the running refresh so the confirmation dialog can cancel it. It is not cleared when
    // the job ends, and cancelling a finished Job has no effect.
    var updateJob by remember { mutableStateOf<Job?>(null) }
    // Attached to the fields below so the submit validation can move focus to the first missing
    // value.
    val nameFocus = remember { FocusRequester() }
    val urlFocus = remember { FocusRequester() }
    val usernameFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    val serverFocus = remember { FocusRequester() }

    // While an update runs, going back asks for confirmation first
    val handleBack: () -> Unit = {
        if (isUpdating) showCancelDialog = true else onBack()
    }

    // Intercepts every system back press, not only those during an update, and sends it through
    // handleBack so both back paths behave alike.
    BackHandler(enabled = true) { handleBack() }

    // Both flags are checked, so a leftover showCancelDialog never shows a dialog when no update
    // is running.
    if (showCancelDialog && isUpdating) {
        ConfirmationDialog(
            stringResource(R.string.update_in_progress),
            stringResource(R.string.update_cancel_confirmation),
            stringResource(R.string.wait),
            stringResource(R.string.cancel_update),
            { showCancelDialog = false },
            {
                // The dialog is hidden first, then the Job is cancelled. The resulting
                // CancellationException is rethrown in the coroutine, so no error dialog appears
                // and the finally block clears isUpdating.
                showCancelDialog = false
                updateJob?.cancel()
            }
        )
    }

    errorMessage?.let {
        // The dismiss callback nulls errorMessage, which removes the dialog on the next
        // recomposition.
        ErrorDialog(it, { errorMessage = null })
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
    ) {
        // The same scrollState is shared with the LaunchedEffect above, which scrolls it to the
        // progress card.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .verticalScroll(scrollState, enabled = true),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The on-screen back row calls handleBack too, so it also asks for confirmation
                // while updating.
                Row(
                    modifier = Modifier.clickable { handleBack() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In right-to-left layouts the arrow is turned by 180 degrees so it points
                    // toward the start edge.
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.content_desc_back),
                        modifier = Modifier.rotate(if (isRtl) 180f else 0f),
                        tint = TextPrimary
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.back_button),
                        color = TextPrimary,
                        fontSize = 14.sp
                    )
                }
            }
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.edit),
                color = TextPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(Modifier.height(16.dp))

            // Two equal-weight buttons built from the same list the mode is compared against, so
            // the button marked selected always matches the fields shown below.
            Row(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                for (type in listOf(m3uType, xtreamType)) {
                    val selected = selectedType == type
                    // Taps are ignored while updating, but the button stays enabled. The semantics
                    // flag exposes the current choice to accessibility services.
                    Button(
                        onClick = { if (!isUpdating) selectedType = type },
                        modifier = Modifier
                            .semantics { this.selected = selected }
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (selected) Accent else ToggleBackground,
                            contentColor = if (selected) Color.White else TextPrimary
                        ),
                        contentPadding = PaddingValues(horizontal = 2.dp)
                    ) {
                        Text(text = type)
                    }
                }
            }
            Spacer(Modifier.height(24.dp))

            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(nameFocus),
                enabled = !isUpdating,
                label = { Text("NAME") },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
                colors = IptvFieldColors()
            )
            Spacer(Modifier.height(16.dp))

            // Switching mode only swaps which fields are composed. Values typed in the hidden
            // fields stay in state and are passed to updatePlaylist anyway.
            if (selectedType == m3uType) {
                OutlinedTextField(
                    value = url,
                    onValueChange = { url = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(urlFocus),
                    enabled = !isUpdating,
                    label = { Text(stringResource(R.string.link)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = IptvFieldColors()
                )
            } else {
                OutlinedTextField(
                    value = username,
                    onValueChange = { username = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(usernameFocus),
                    enabled = !isUpdating,
                    label = { Text(stringResource(R.string.username_hint)) },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = IptvFieldColors()
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(passwordFocus),
                    enabled = !isUpdating,
                    label = { Text(stringResource(R.string.password_hint)) },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = IptvFieldColors()
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = server,
                    onValueChange = { server = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(serverFocus),
                    enabled = !isUpdating,
                    label = { Text("PORTAL") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                    colors = IptvFieldColors()
                )
            }
            Spacer(Modifier.height(24.dp))

            Button(
                onClick = {
                    val isXtream = selectedType == xtreamType
                    // The first empty required field gets the focus
                    when {
                        // Checks run top to bottom and stop at the first hit. If both name and
                        // link are blank, only the name field gets focus. Each later check is
                        // gated by mode, so focus is only requested on a field that is on screen.
                        name.isBlank() -> nameFocus.requestFocus()
                        selectedType == m3uType && url.isBlank() -> urlFocus.requestFocus()
                        isXtream && username.isBlank() -> usernameFocus.requestFocus()
                        isXtream && password.isBlank() -> passwordFocus.requestFocus()
                        isXtream && server.isBlank() -> serverFocus.requestFocus()
                        else -> {
                            // Focus is cleared and the progress state reset before the launch, so
                            // the keyboard closes and the card starts empty.
                            focusManager.clearFocus()
                            isUpdating = true
                            progress = 0f
                            statusText = ""
                            updateJob = scope.launch {
                                try {
                                    // Receives every field plus isXtream. Its callback passes a
                                    // stage, a count and a fraction, which are turned into status
                                    // text and bar progress.
                                    updatePlaylist(
                                        context, playlistId, isXtream, name, url, username, password, server
                                    ) { stage, count, fraction ->
                                        statusText = syncStageText(context, stage, count)
                                        progress = fraction
                                    }
                                    // Reached only when updatePlaylist returns without throwing. A
                                    // failure or cancellation skips it.
                                    onUpdatedGoHome()
                                } catch (e: CancellationException) {
                                    // Rethrown so that cancelling the job is not shown as an error
                                    // by the generic catch below.
                                    throw e
                                } catch (e: Exception) {
                                    // Falls back to toString when the exception has no message, so
                                    // the dialog never gets a null text.
                                    errorMessage = e.message ?: e.toString()
                                } finally {
                                    // Runs on success, failure and cancellation alike, which
                                    // re-enables the form and hides the card and overlay.
                                    isUpdating = false
                                }
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isUpdating,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = Color.White)
            ) {
                // Kotlin's uppercase() is locale-independent, so the label is uppercased the same
                // way in every locale.
                Text(
                    text = stringResource(R.string.bt_edit).uppercase(),
                    fontWeight = FontWeight.ExtraBold
                )
            }

            if (isUpdating) {
                Spacer(Modifier.height(16.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = CardBackground)
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = statusText, color = TextPrimary)
                        Spacer(Modifier.height(8.dp))
                        // The lambda form reads progress at draw time, so each update from the
                        // callback moves the bar.
                        LinearProgressIndicator(
                            progress = { progress },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // Leaves extra scrollable space below the last control.
            Spacer(Modifier.height(100.dp))
        }
    }

    // The first argument is true only while updating with neither dialog showing, so it switches
    // off whenever the confirmation or error dialog is up. The callback it receives opens the
    // cancel confirmation.
    LoadingOverlay(isUpdating && !showCancelDialog && errorMessage == null, { showCancelDialog = true })
}

/**
 * The when expression has no else branch, so it names every XtreamSyncStage value. PREPARING_DB,
 * IMPORTING_CATEGORIES and CLEANING_UP share the generic importing text and drop the count.
 */
fun syncStageText(context: Context, stage: XtreamSyncStage, count: Int): String = when (stage) {
    XtreamSyncStage.CHECKING_SERVER -> context.getString(R.string.analysis_check_url)
    XtreamSyncStage.PREPARING_DB -> context.getString(R.string.importing)
    XtreamSyncStage.IMPORTING_CATEGORIES -> context.getString(R.string.importing)
    // The three import stages append the count after a colon. For example, IMPORTING_LIVE with
    // count 1200 gives the live-streams text followed by ": 1200".
    XtreamSyncStage.IMPORTING_LIVE -> context.getString(R.string.importing_live_streams) + ": " + count
    XtreamSyncStage.IMPORTING_VOD -> context.getString(R.string.importing_vod) + ": " + count
    XtreamSyncStage.IMPORTING_SERIES -> context.getString(R.string.importing_series) + ": " + count
    XtreamSyncStage.CLEANING_UP -> context.getString(R.string.importing)
    XtreamSyncStage.SUCCESS -> context.getString(R.string.refresh_playlist_success)
}

/**
 * Shared colours for every outlined field on this screen. Containers are transparent so the screen
 * background shows through, the unfocused border is TextPrimary at half alpha, and focus turns the
 * border and label to the accent colour.
 */
@Composable
fun IptvFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor         = TextPrimary,
    unfocusedTextColor       = TextPrimary,
    focusedContainerColor    = Color.Transparent,
    unfocusedContainerColor  = Color.Transparent,
    cursorColor              = TextPrimary,
    focusedBorderColor       = Accent,
    unfocusedBorderColor     = TextPrimary.copy(alpha = 0.5f),
    focusedLabelColor        = Accent,
    unfocusedLabelColor      = TextPrimary
)
