/*
 * Builds the playlist setup screen: a form that collects either an M3U URL with an optional EPG
 * URL, or an Xtream Codes username, password and portal URL, checks the required fields, and hands
 * the trimmed values to a caller-supplied suspend import function in a cancellable coroutine. That
 * function reports back through two MutableState objects that the screen owns, progress and
 * message, and these drive the progress card. Back presses, the cancel-import dialog, the error
 * dialog and the blocking overlays all read the same isImporting, importJob and importError state,
 * so changes to one must keep the others in step. A sign-out bar is ignored during imports.
 * Smaller helpers turn Xtream sync stages into progress text, resolve a declared Xtream URL into
 * credentials, and run an EPG update before scheduling it.
 */
@file:JvmMultifileClass
@file:JvmName("PlaylistSetupScreenKt")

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.playlist.tv.EpgConfigUpdateCoroutine as UpdateEpgCoroutine
import app.ui.components.ImportCancellationDialog as AlertConfirmDialog
import app.ui.components.OperationErrorDialog as ErrorDialog
import app.ui.components.BlockingActionBarrier as ImportingBanner
import com.selnetia.core_data.xtream.XtreamCandidate as XtreamCredentials
import com.selnetia.core_data.xtream.XtreamDetector
import app.ui.components.BlockingActionBarrier as LoadingOverlay
import app.ui.components.CustomToast as StatusToast
import app.ui.components.ToastState
import app.ui.components.MessageType as ToastType
import app.ui.AppColors as AccentColors
import app.ui.AppColors
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-width, danger-coloured sign-out bar in which enabled marks sign-out as running. When it is
 * true the bar shows a spinner instead of the icon and label, and it ignores clicks because
 * clickable receives !enabled. When it is false the bar shows the logout icon and label and calls
 * onClick.
 */
@Composable
fun SignOutButton(enabled: Boolean, onClick: () -> Unit) {
    // Clicks are off while enabled is true, so a second sign-out cannot start from this bar while
    // the first one is still running.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(enabled = !enabled, onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = AccentColors.Danger
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (enabled) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
            else {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Logout,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = stringResource(R.string.settings_sign_out),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Hosts the setup form. The default parameters only seed the fields on first composition, because
 * they go into remember without keys, and later changes to them are ignored. onImportClicked
 * receives the name, URL, EPG URL, username and password, then the progress and message states it
 * may write to. It runs on this composition's coroutine scope and reports a failure by throwing.
 */
@Composable
fun PlaylistSetupScreen(
    onBack: () -> Unit,
    onImportClicked: suspend (String, String, String, String, String, MutableState<Float>, MutableState<String>) -> Unit,
    defaultName: String = "",
    defaultUrl: String = "",
    defaultUsername: String = "",
    defaultPassword: String = "",
    defaultPortalUrl: String = ""
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // The localized labels of the two types double as selection values, so selectedType is
    // compared against these strings, and the M3U form is the first one shown.
    val m3uType = stringResource(R.string.m3u_type)
    val xtreamType = stringResource(R.string.xtream_type)

    var selectedType by remember { mutableStateOf(m3uType) }

    var playlistName by remember { mutableStateOf(defaultName) }
    var m3uUrlOrPath by remember { mutableStateOf(defaultUrl) }
    // Unlike the other fields, the EPG URL has no default parameter and always starts empty.
    var m3uEpgUrl by remember { mutableStateOf("") }

    var xtreamUsername by remember { mutableStateOf(defaultUsername) }
    var xtreamPassword by remember { mutableStateOf(defaultPassword) }
    var xtreamPortalUrl by remember { mutableStateOf(defaultPortalUrl) }

    // isImporting gates every input field, the type toggle, the import and sign-out buttons, back
    // handling, the progress card and the import barrier.
    var isImporting by remember { mutableStateOf(false) }

    // Keep the progress area in view while an import runs
    LaunchedEffect(isImporting) {
        if (isImporting) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // These states are kept as MutableState objects as well as delegated vars, because the objects
    // themselves are handed to PlaylistImportRestart and onImportClicked. That lets code outside
    // this composable update what the screen shows.
    val signingOutState = remember { mutableStateOf(false) }
    var isSigningOut by signingOutState
    // The toast starts hidden, and its dismiss callback below resets it to this same hidden value.
    var toastState by remember { mutableStateOf(ToastState("", ToastType.SUCCESS, false)) }
    val importMessageState = remember { mutableStateOf("") }
    var importMessage by importMessageState
    val importProgressState = remember { mutableStateOf(0f) }
    var importProgress by importProgressState
    var showCancelImportConfirm by remember { mutableStateOf(false) }

    // When an import ends, whether by success, error or cancellation, any pending cancel
    // confirmation is cleared so it does not carry over into the next import.
    LaunchedEffect(isImporting) {
        if (!isImporting) {
            showCancelImportConfirm = false
        }
    }

    var showSignOutConfirm by remember { mutableStateOf(false) }
    var importError by remember { mutableStateOf<String?>(null) }
    // Holds the running import so the cancel dialog can cancel it. The job's own finally block
    // sets it back to null.
    var importJob by remember { mutableStateOf<Job?>(null) }

    // Each field has its own FocusRequester, so validation can move focus to whichever required
    // field is blank.
    val nameFocusRequester = remember { FocusRequester() }
    val m3uUrlFocusRequester = remember { FocusRequester() }
    val m3uEpgFocusRequester = remember { FocusRequester() }
    val xtreamUsernameFocusRequester = remember { FocusRequester() }
    val xtreamPasswordFocusRequester = remember { FocusRequester() }
    val xtreamPortalUrlFocusRequester = remember { FocusRequester() }
    // A blank required field gets its message in the error dialog, and focus.
    val missingField: (Int, FocusRequester) -> Unit = { message, field ->
        importError = context.getString(message)
        field.requestFocus()
    }

    // While importing, back asks for confirmation instead of leaving
    val handleBack: () -> Unit = remember(onBack) {
        {
            // handleBack is remembered with onBack as its only key. It still reads isImporting
            // through the delegated state at call time, so it always sees the current value.
            if (isImporting) showCancelImportConfirm = true
            else onBack()
        }
    }

    // Always enabled, so system back goes through handleBack. Confirming the cancel dialog only
    // stops the job, and another back press is needed to leave the screen.
    BackHandler(enabled = true) {
        handleBack()
    }

    if (showSignOutConfirm) {
        // Confirming sets isSigningOut before launching, so the bar spins and the overlay at the
        // end blocks input. It then constructs PlaylistImportRestart with the context and
        // signingOutState and invokes the result inside the coroutine.
        ConfirmDialog(
            title = stringResource(R.string.settings_sign_out_confirm_title),
            message = stringResource(R.string.settings_sign_out_confirm_message),
            confirmText = stringResource(R.string.settings_sign_out_confirm_yes),
            dismissText = stringResource(R.string.settings_sign_out_confirm_no),
            onConfirm = {
                showSignOutConfirm = false
                isSigningOut = true
                scope.launch { PlaylistImportRestart(context, signingOutState)() }
            },
            onDismiss = { showSignOutConfirm = false },
            isDestructive = true
        )
    }

    // Shown only while an import runs, so a confirmation still open when the import finishes
    // disappears. The first callback only closes the dialog. The second cancels the import job.
    if (showCancelImportConfirm && isImporting) {
        AlertConfirmDialog(
            stringResource(R.string.import_in_progress),
            stringResource(R.string.import_cancel_confirmation),
            stringResource(R.string.wait),
            stringResource(R.string.cancel_import),
            { showCancelImportConfirm = false },
            {
                // If onImportClicked is suspended at a cancellable point, it throws
                // CancellationException, and the catch rethrows it so no error dialog appears. The
                // finally block still resets isImporting and importJob. With no job this call does
                // nothing.
                importJob?.cancel()
                showCancelImportConfirm = false
            }
        )
    }

    importError?.let { message ->
        ErrorDialog(message, { importError = null })
    }

    // The toast is drawn after the scrolling form, so it sits on top of it within this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.BackgroundBrush)
    ) {
        // The whole form scrolls, so the progress card and sign-out bar stay reachable. This is
        // the same scroll state the import effect scrolls to its end.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp, vertical = 24.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The clickable header goes through handleBack, so it behaves the same as the system
            // back key during an import.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { handleBack() }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.content_desc_back),
                    tint = AppColors.TextPrimary
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.back_button),
                    color = AppColors.TextPrimary,
                    fontSize = 14.sp
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.playlist_setup_title),
                color = AppColors.TextPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Taps on the type buttons are ignored during an import. Switching type keeps
                // whatever was typed in the other form, because each field has its own state; the
                // hidden values are neither checked nor sent.
                for (type in listOf(m3uType, xtreamType)) {
                    val isSelected = selectedType == type
                    // The selected semantics flag exposes the current type to accessibility
                    // services, not only through colour.
                    Button(
                        onClick = { if (!isImporting) selectedType = type },
                        modifier = Modifier
                            .semantics { selected = isSelected }
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isSelected) AccentColors.Primary else AppColors.Surface,
                            contentColor = if (isSelected) AppColors.OnAccent else AppColors.TextPrimary
                        ),
                        contentPadding = PaddingValues(horizontal = 4.dp)
                    ) {
                        Text(text = type)
                    }
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            OutlinedTextField(
                value = playlistName,
                onValueChange = { playlistName = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(nameFocusRequester),
                enabled = !isImporting,
                label = { Text(stringResource(R.string.playlist_name_label)) },
                singleLine = true,
                shape = RoundedCornerShape(10.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // M3U asks for the playlist URL and an optional EPG URL;
            // Xtream Codes asks for username, password and portal URL.
            if (selectedType == m3uType) {
                OutlinedTextField(
                    value = m3uUrlOrPath,
                    onValueChange = { m3uUrlOrPath = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(m3uUrlFocusRequester),
                    enabled = !isImporting,
                    label = { Text(stringResource(R.string.m3u_url_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedTextField(
                    value = m3uEpgUrl,
                    onValueChange = { m3uEpgUrl = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(m3uEpgFocusRequester),
                    enabled = !isImporting,
                    label = { Text(stringResource(R.string.epg_url_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
            }
            else {
                OutlinedTextField(
                    value = xtreamUsername,
                    onValueChange = { xtreamUsername = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(xtreamUsernameFocusRequester),
                    enabled = !isImporting,
                    label = { Text(stringResource(R.string.xtream_username_label)) },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedTextField(
                    value = xtreamPassword,
                    onValueChange = { xtreamPassword = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(xtreamPasswordFocusRequester),
                    enabled = !isImporting,
                    label = { Text(stringResource(R.string.xtream_password_label)) },
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedTextField(
                    value = xtreamPortalUrl,
                    onValueChange = { xtreamPortalUrl = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(xtreamPortalUrlFocusRequester),
                    enabled = !isImporting,
                    label = { Text(stringResource(R.string.xtream_portal_url_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp)
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Clearing focus first commits the field being edited. If validation then fails,
            // missingField moves focus to the blank field.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    val isM3u = selectedType == m3uType
                    when {
                        // Checks fields top to bottom, as SavePlaylistAction does: the first blank
                        // required one gets focus and its message. The EPG URL is optional and
                        // never blocks an import.
                        playlistName.isBlank() -> missingField(R.string.error_playlist_name_required, nameFocusRequester)
                        isM3u && m3uUrlOrPath.isBlank() -> missingField(R.string.error_m3u_url_required, m3uUrlFocusRequester)
                        // Xtream checks run only when the Xtream form is chosen. For example, with
                        // the name filled but both username and password blank, only the username
                        // message shows and the username field gets focus, because the when stops
                        // at its first matching branch.
                        !isM3u && xtreamUsername.isBlank() -> missingField(R.string.error_username_required, xtreamUsernameFocusRequester)
                        !isM3u && xtreamPassword.isBlank() -> missingField(R.string.error_password_required, xtreamPasswordFocusRequester)
                        !isM3u && xtreamPortalUrl.isBlank() -> missingField(R.string.error_portal_url_required, xtreamPortalUrlFocusRequester)
                        else -> {
                            // State is reset before launch, so the progress card starts at zero
                            // with no message left over from an earlier import.
                            isImporting = true
                            importProgress = 0f
                            importMessage = ""
                            // The job runs in the composition's scope, so if this screen leaves
                            // composition the scope is cancelled and the import is cancelled with
                            // it.
                            importJob = scope.launch {
                                // The username, URLs and name are trimmed, but the password is
                                // passed as typed, so leading or trailing spaces in it are kept.
                                // The fields not used by the chosen type are passed as empty
                                // strings.
                                try {
                                    // The trimmed name, one URL, and the EPG URL (M3U) or the
                                    // username and password (Xtream, whose URL is the portal URL).
                                    onImportClicked(
                                        playlistName.trim(),
                                        if (isM3u) m3uUrlOrPath.trim() else xtreamPortalUrl.trim(),
                                        if (isM3u) m3uEpgUrl.trim() else "",
                                        if (isM3u) "" else xtreamUsername.trim(),
                                        if (isM3u) "" else xtreamPassword,
                                        importProgressState,
                                        importMessageState
                                    )
                                } catch (e: Exception) {
                                    // A cancelled import is no error. The message can be null, and
                                    // then the exception's own text is shown in the error dialog.
                                    if (e is CancellationException) throw e
                                    importError = e.message ?: e.toString()
                                } finally {
                                    // finally runs on success, error and cancellation alike, so
                                    // the form always re-enables and the cancel dialog never
                                    // points at a finished job.
                                    isImporting = false
                                    importJob = null
                                }
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isImporting,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AccentColors.Primary,
                    contentColor = AppColors.OnAccent
                )
            ) {
                Text(stringResource(R.string.import_button))
            }

            // The card shows the values onImportClicked writes through the states passed to it.
            // The Material3 indicator reads progress from a lambda on the range 0 to 1, so 0.25
            // fills a quarter of the bar.
            if (isImporting) {
                Spacer(modifier = Modifier.height(16.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = AppColors.Surface)
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = importMessage, color = AppColors.TextPrimary)
                        Spacer(modifier = Modifier.height(8.dp))
                        LinearProgressIndicator(
                            progress = { importProgress },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // isSigningOut drives the bar's spinner. Taps during an import are ignored, so the
            // sign-out confirmation cannot open while an import runs.
            SignOutButton(enabled = isSigningOut) {
                if (!isImporting) showSignOutConfirm = true
            }
        }

        StatusToast(toastState, { toastState = ToastState("", ToastType.SUCCESS, false) })
    }

    // The barrier is shown during an import except while the cancel confirmation or the error
    // dialog is up, so it never covers them. Its callback opens the cancel confirmation.
    ImportingBanner(
        isImporting && !showCancelImportConfirm && importError == null,
        { showCancelImportConfirm = true }
    )
    // The same barrier component is used while signing out, with no callback, so nothing can be
    // triggered from it.
    LoadingOverlay(isSigningOut, null)
}

/**
 * A Material3 alert with two text buttons, where isDestructive only switches the confirm label
 * from the primary colour to the danger colour. Any dismiss request, such as tapping outside the
 * dialog, calls onDismiss just like the dismiss button.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    isDestructive: Boolean = false
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    text = confirmText,
                    color = if (isDestructive) AccentColors.Danger else AccentColors.Primary
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = dismissText)
            }
        },
        title = { Text(text = title) },
        text = { Text(text = message) },
        shape = RoundedCornerShape(16.dp),
        containerColor = AppColors.DialogBackground
    )
}

/**
 * Detection runs on the IO dispatcher. If the detector finds nothing in raw, this returns null.
 * Otherwise it copies the detected portal base, username and password into a new credentials
 * object.
 */
suspend fun resolveXtreamPortal(raw: String): XtreamCredentials? {
    val candidate = withContext(Dispatchers.IO) {
        XtreamDetector.fromDeclaredXtreamUrl(raw)
    } ?: return null
    return XtreamCredentials(candidate.portalBase, candidate.username, candidate.password)
}

/**
 * Builds the progress line for a sync stage. total is appended only for the live, VOD and series
 * stages: for example, IMPORTING_VOD with total 350 gives the VOD importing text followed by ":
 * 350". The database, categories and cleanup stages share the generic importing text and ignore
 * total. The when has no else branch, so a new stage must get its own branch here.
 */
fun getProgressMessage(
    context: Context,
    stage: XtreamSyncStage,
    total: Int
): String = when (stage) {
    XtreamSyncStage.CHECKING_SERVER ->
        context.getString(R.string.analysis_check_url)
    XtreamSyncStage.PREPARING_DB ->
        context.getString(R.string.importing)
    XtreamSyncStage.IMPORTING_CATEGORIES ->
        context.getString(R.string.importing)
    XtreamSyncStage.IMPORTING_LIVE ->
        context.getString(R.string.importing_live_streams) + ": " + total
    XtreamSyncStage.IMPORTING_VOD ->
        context.getString(R.string.importing_vod) + ": " + total
    XtreamSyncStage.IMPORTING_SERIES ->
        context.getString(R.string.importing_series) + ": " + total
    XtreamSyncStage.CLEANING_UP ->
        context.getString(R.string.importing)
    XtreamSyncStage.SUCCESS ->
        context.getString(R.string.refresh_playlist_success)
}

/**
 * Enqueue a one-time EPG refresh for a newly imported playlist when a custom EPG URL was provided.
 */
suspend fun enqueueEpgRefresh(context: Context, playlistId: Int, epgUrl: String) {
    // A blank or whitespace-only URL returns at once, so nothing runs and nothing is scheduled.
    val trimmedUrl = epgUrl.trim().takeIf { it.isNotEmpty() } ?: return

    withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, and the scheduling call below waits until this call returns.
        UpdateEpgCoroutine(context, playlistId, trimmedUrl).run()
    }
    // Reached only after the update call above returns without throwing, so a failed update leaves
    // nothing scheduled.
    PlaylistAutoReloadManager.enqueueCustomEpg(context, playlistId)
}
