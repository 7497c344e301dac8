/*
 * Provides a TV screen that imports a playlist from Xtream credentials, an M3U link or a web link
 * shown as a QR code. importScreen keeps all form, progress and QR state in remembered Compose
 * state and passes it to PlaylistUpdateContent for layout and the Save action. For the QR tab,
 * effects create a link, count down to its deadline, and hand the poller's results to the caller.
 * runImport does the network work for the other two tabs, retrying up to three times. It reports
 * loading, progress, errors and completion only through its callbacks, so it holds no UI state of
 * its own.
 */
@file:JvmName("PlaylistImportScreen")

package app.playlist.tv

import app.ui.components.ActionButton
import app.ui.buildTypography as appTypography
import com.selnetia.core_data.xtream.XtreamCandidate as XtreamCredentials
import com.selnetia.core_data.xtream.XtreamDetector
import android.content.Context
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.weblogin.WebLoginLinkRepository
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.components.BlockingActionBarrier
import app.ui.components.OperationErrorDialog
import app.ui.components.ImportCancellationDialog as showImportCancellationDialog
import app.ui.AccentColor as ColorPrimary

/**
 * Shows a message, a progress bar and a percentage. progress is expected in 0..1, because it feeds
 * the bar directly and is multiplied by 100 for the label.
 */
@Composable
internal fun showImportProgress(message: String, progress: Float) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = message, color = Color.White, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(16.dp))
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = ColorPrimary,
            trackColor = Color.White.copy(alpha = 0.1f)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // toInt truncates, so a progress of 0.456 reads "45%", not "46%".
        Text(
            text = "${(100 * progress).toInt()}%",
            color = ColorPrimary,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Screen for importing a playlist via Xtream Codes, M3U or QR login.
 */
@Composable
fun importScreen(
    playlistName: String?,
    onImportSuccess: () -> Unit,
    onBack: () -> Unit,
    onLoading: (List<RemotePlaylist>) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    val typeM3U = stringResource(R.string.m3u_type)
    val typeXtream = stringResource(R.string.xtream_type)
    val typeQr = stringResource(R.string.qr_upload_tab)
    // Keyed on context and built from the application context, so the repository lives across
    // recompositions and does not hold the activity.
    val qrRepository = remember(context) { WebLoginLinkRepository(context.applicationContext) }
    // The poller reads this holder, so it always calls the newest onLoading without the polling
    // effect restarting when the caller passes a new lambda.
    val currentOnLoading = rememberUpdatedState(onLoading)
    // The Xtream tab is selected on entry. Comparisons elsewhere use these localized labels as the
    // type keys.
    val playlistType = remember { mutableStateOf(typeXtream) }
    val name = remember { mutableStateOf("") }
    val m3uUrl = remember { mutableStateOf("") }
    val epgUrl = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val portalUrl = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val isImporting = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // Keep the progress block in view while an import runs
    LaunchedEffect(isImporting.value) {
        if (isImporting.value) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isNameValid = remember { mutableStateOf(true) }
    val progressMessage = remember { mutableStateOf("") }
    val loadingProgress = remember { mutableStateOf(0f) }
    val importJob = remember { mutableStateOf<Job?>(null) }
    val showCancelDialog = remember { mutableStateOf(false) }

    // A cancel confirmation still open when the import ends on its own is closed here, so it
    // cannot cancel a finished import.
    LaunchedEffect(isImporting.value) {
        if (!isImporting.value) {
            showCancelDialog.value = false
        }
    }

    val qrState = remember { mutableStateOf<ImportState>(ImportState.Idle) }
    val qrCountdown = remember { mutableIntStateOf(0) }
    val qrRefreshKey = remember { mutableIntStateOf(0) }
    val nameFocus = remember { FocusRequester() }
    val m3uUrlFocus = remember { FocusRequester() }
    val epgUrlFocus = remember { FocusRequester() }
    val portalUrlFocus = remember { FocusRequester() }
    val usernameFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }

    // The lambda reads isImporting when it is called, not when it is remembered. A back press
    // during an import asks for confirmation instead of leaving.
    val handleBack = remember(onBack) {
        {
            if (isImporting.value) {
                showCancelDialog.value = true
            } else {
                onBack()
            }
        }
    }

    // This also runs on first composition, so the name field gets focus on entry. Leaving the QR
    // tab drops any shown code and countdown.
    LaunchedEffect(playlistType.value) {
        if (playlistType.value != typeQr) {
            qrState.value = ImportState.Idle
            qrCountdown.intValue = 0
            nameFocus.requestFocus()
        }
    }

    // A new link is created when the QR tab opens, when playlistName changes, or when qrRefreshKey
    // is incremented. State goes Pending and then Ready or Failed.
    LaunchedEffect(playlistType.value, playlistName, qrRefreshKey.intValue) {
        if (playlistType.value != typeQr) return@LaunchedEffect
        qrState.value = ImportState.Pending
        qrCountdown.intValue = 0
        qrState.value = try {
            val link = qrRepository.createLink(playlistName)
            ImportState.Ready(link.qrBitmap, link.expiresAt)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ImportState.Failed
        }
    }

    // This is null for every state except Ready. Each new link therefore restarts the ticker
    // below, and leaving Ready cancels it.
    val expiresAt = (qrState.value as? ImportState.Ready)?.deadlineElapsedRealtime
    LaunchedEffect(expiresAt) {
        if (expiresAt == null) return@LaunchedEffect
        while (true) {
            // The deadline is compared with SystemClock.elapsedRealtime, so it must be in that
            // clock. For example, 90 500 ms left gives 90 seconds, and the value reaches 0 and
            // marks the code Expired once less than a second remains.
            val remaining = ((expiresAt - SystemClock.elapsedRealtime()) / 1000).toInt()
            qrCountdown.intValue = remaining.coerceAtLeast(0)
            if (remaining <= 0) {
                qrState.value = ImportState.Expired
                break
            }
            delay(1000)
        }
    }

    // The effect's own scope is handed to the poller, so switching tabs cancels the running poll
    // and starts a new one with the new type.
    LaunchedEffect(playlistType.value) {
        // While the QR tab is shown, the account is synced every 5 s; a playlist uploaded through
        // the web link is handed to the caller, which imports it.
        PlaylistSyncPoller(this, typeQr, playlistType, context, currentOnLoading).poll()
    }

    // The snackbar's colour: the form's checks set it false before each message.
    val isSaved = remember { mutableStateOf(true) }
    // The form as PlaylistUpdateContent lays it out: the type column, the labelled fields of the
    // chosen type (or the QR code), Save and Back, the cancel confirmation and the snackbar. Save
    // checks the fields (PlaylistImportAction) before the import.
    MaterialTheme(typography = appTypography(playlistName)) {
        PlaylistUpdateContent(
            handleBack, playlistName ?: "", snackbarHostState, scrollState, typeXtream, typeQr, typeM3U, playlistType,
            nameFocus, m3uUrlFocus, epgUrlFocus, usernameFocus, passwordFocus, portalUrlFocus, context, scope,
            onImportSuccess, qrState, qrCountdown, qrRefreshKey, name, m3uUrl, epgUrl, username, password,
            passwordVisible, portalUrl, isImporting, progressMessage, loadingProgress, isSaved, errorMessage,
            importJob, showCancelDialog
        )()
    }

    // Dismissing the dialog clears the message, which also re-enables the barrier below if an
    // import is still running.
    val currentError = errorMessage.value
    if (currentError != null) {
        OperationErrorDialog(currentError) { errorMessage.value = null }
    }

    // Enabled only while an import runs with no confirmation or error dialog showing. Its callback
    // opens the cancel confirmation.
    BlockingActionBarrier(
        isImporting.value && !showCancelDialog.value && errorMessage.value == null
    ) { showCancelDialog.value = true }
}

/**
 * Card shared by the expired and failed QR states, with one button that runs onRefresh to request
 * a new code.
 */
@Composable
private fun showErrorMessage(
    message: String,
    onRefresh: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = Color.White.copy(alpha = 0.04f)
    ) {
        Column(
            modifier = Modifier
                .width(360.dp)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.QrCode2,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.White.copy(alpha = 0.72f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = message,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(20.dp))
            val newCodeText = stringResource(R.string.qr_login_new_code)
            ActionButton(newCodeText, onRefresh, Modifier.fillMaxWidth())
        }
    }
}

/**
 * Renders one QR state: a spinner while no code exists, the code with its countdown when Ready,
 * and an error card otherwise.
 */
@Composable
internal fun showQrLoginState(
    state: ImportState,
    qrCountdown: Int,
    onRefresh: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (state) {
            // Idle is shown like Pending, since Idle only lasts until the link effect sets
            // Pending.
            ImportState.Idle,
            ImportState.Pending -> {
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White.copy(alpha = 0.04f)
                ) {
                    Box(
                        modifier = Modifier
                            .size(240.dp)
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = ColorPrimary)
                    }
                }
            }
            is ImportState.Ready -> {
                Text(
                    text = stringResource(R.string.qr_upload_title),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.qr_upload_description),
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(24.dp))
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White
                ) {
                    Image(
                        bitmap = state.bitmap.asImageBitmap(),
                        contentDescription = stringResource(R.string.qr_upload_content_description),
                        modifier = Modifier
                            .size(240.dp)
                            .padding(16.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                val seconds = qrCountdown.coerceAtLeast(0)
                // The countdown is split into minutes and seconds, so 125 becomes "02:05".
                // Negative values were already clamped to 0 above.
                val timeText = String.format("%02d:%02d", seconds / 60, seconds % 60)
                Text(
                    text = stringResource(R.string.qr_login_expires_in, timeText),
                    color = ColorPrimary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            ImportState.Expired -> showErrorMessage(
                message = stringResource(R.string.qr_login_expired),
                onRefresh = onRefresh
            )
            ImportState.Failed -> showErrorMessage(
                message = stringResource(R.string.qr_login_error),
                onRefresh = onRefresh
            )
        }
    }
}

/**
 * Wraps the shared cancellation dialog in this screen's typography. onDismiss keeps the import
 * running and onCancelImport is for stopping it.
 */
@Composable
fun showCancelImportDialog(
    onDismiss: () -> Unit,
    state: String?,
    onCancelImport: () -> Unit
) {
    MaterialTheme(typography = appTypography(state)) {
        showImportCancellationDialog(
            stringResource(R.string.import_in_progress),
            stringResource(R.string.import_cancel_confirmation),
            stringResource(R.string.wait),
            stringResource(R.string.cancel_import),
            onDismiss,
            onCancelImport,
            true
        )
    }
}

/**
 * Maps a sync stage to a progress label. The live, VOD and series stages append the given count,
 * and three stages share the plain "importing" text. The when covers every enum entry as an
 * expression, so a new stage will not compile until it is mapped here.
 */
internal fun getSyncStageText(
    context: Context,
    stage: XtreamSyncStage,
    totalChannels: Int
): String {
    return when (stage) {
        XtreamSyncStage.CHECKING_SERVER -> context.getString(R.string.analysis_check_url)
        XtreamSyncStage.PREPARING_DB -> context.getString(R.string.importing)
        XtreamSyncStage.IMPORTING_CATEGORIES -> context.getString(R.string.importing)
        XtreamSyncStage.IMPORTING_LIVE -> "${context.getString(R.string.importing_live_streams)}: $totalChannels"
        XtreamSyncStage.IMPORTING_VOD -> "${context.getString(R.string.importing_vod)}: $totalChannels"
        XtreamSyncStage.IMPORTING_SERIES -> "${context.getString(R.string.importing_series)}: $totalChannels"
        XtreamSyncStage.CLEANING_UP -> context.getString(R.string.importing)
        XtreamSyncStage.SUCCESS -> context.getString(R.string.refresh_playlist_success)
    }
}

/**
 * Returns null when the detector does not treat the URL as an Xtream link. Detection runs on the
 * IO dispatcher.
 */
private suspend fun resolveXtreamCredentials(url: String): XtreamCredentials? {
    val candidate = withContext(Dispatchers.IO) {
        XtreamDetector.fromDeclaredXtreamUrl(url)
    } ?: return null
    return XtreamCredentials(candidate.portalBase, candidate.username, candidate.password)
}

/**
 * The reload is queued on IO first, then onComplete runs on the main thread, so callers may touch
 * UI state in it.
 */
private suspend fun startPlaylistReload(
    context: Context,
    playlistId: Int,
    userId: Int,
    onComplete: () -> Unit
) {
    withContext(Dispatchers.IO) {
        PlaylistAutoReloadManager.enqueue(context)
    }
    withContext(Dispatchers.Main) {
        onComplete()
    }
}

/**
 * Imports one playlist of the selected type and reports only through callbacks. It returns
 * normally on success, error and exhausted retries alike; only cancellation propagates.
 */
internal suspend fun runImport(
    context: Context,
    selectedType: String,
    m3uType: String,
    name: String,
    m3uUrl: String,
    epgUrl: String,
    portalUrl: String,
    username: String,
    password: String,
    onLoadingChange: (Boolean) -> Unit,
    onProgress: (String, Float) -> Unit,
    onError: (String) -> Unit,
    onComplete: () -> Unit
) {
    // Paired with the finally block, so loading is switched off on every exit, including the early
    // no-network return and cancellation.
    onLoadingChange(true)
    onProgress(context.getString(R.string.analysis_check_url), 0f)
    try {
        // Up to three attempts. The counter is raised before each attempt, so the retry message
        // shows 1/3 after the first failure.
        var retryCount = 0
        val maxRetries = 3
        var lastException: Exception? = null

        while (retryCount < maxRetries) {
            retryCount++
            try {
                // Check network
                if (!NetworkUtils.hasFullInternetAccess(context)) {
                    onError(context.getString(R.string.no_internet_message))
                    return
                }
                // A missing user id becomes an ordinary exception, so it is retried like a network
                // error.
                val userId = withContext(Dispatchers.IO) {
                    LoggedInUserIdLoader(context).load()
                } ?: throw Exception("User not logged in")
                onProgress(context.getString(R.string.analysis_check_url), 0.1f)

                // An M3U link that the detector recognizes as Xtream is imported through the
                // Xtream repository. A custom EPG is scheduled only on the two M3U paths.
                if (selectedType == m3uType) {
                    val credentials = resolveXtreamCredentials(m3uUrl)
                    if (credentials != null) {
                        val repository = XtreamRepository(context)
                        val playlistId = withContext(Dispatchers.IO) {
                            // The repository's progress, with getSyncStageText's words.
                            repository.importFromXtreamCredentials(
                                credentials.username,
                                credentials.password,
                                credentials.portalBase,
                                userId,
                                name,
                                XtreamStageLabelMapperB(context, onProgress)
                            )
                        }
                        // A null, zero or negative id counts as a failure and is retried.
                        if (playlistId == null || playlistId <= 0L) {
                            throw Exception("Import failed: Invalid Response from Server")
                        }
                        scheduleCustomEpg(context, playlistId.toInt(), epgUrl)
                        startPlaylistReload(context, playlistId.toInt(), userId, onComplete)
                        return
                    }

                    val repository = M3UImportRepository(context)
                    val (downloadedData, detectedName) = repository.downloadM3UWithRetry(m3uUrl) { progress ->
                        onProgress(context.getString(R.string.importing), progress)
                    }
                    // An empty or missing download is retried like any other ordinary exception.
                    if (downloadedData.isNullOrEmpty()) {
                        throw Exception(context.getString(R.string.download_failed))
                    }
                    val playlistId = withContext(Dispatchers.IO) {
                        repository.importFromRawTextNew(userId, name, detectedName, downloadedData, epgUrl = epgUrl) { p, m -> onProgress(m, p) }
                    } ?: throw PlaylistImportException(context.getString(R.string.download_failed))
                    scheduleCustomEpg(context, playlistId, epgUrl)
                    startPlaylistReload(context, playlistId, userId, onComplete)
                    return
                }

                // Xtream tab path: the form's portal, username and password are passed as typed.
                val repository = XtreamRepository(context)
                val playlistId = withContext(Dispatchers.IO) {
                    repository.importFromXtreamCredentials(username, password, portalUrl, userId, name, XtreamStageLabelMapper(context, onProgress))
                }
                if (playlistId == null || playlistId <= 0L) {
                    throw Exception("Import failed: Invalid Credentials or Server Error")
                }
                startPlaylistReload(context, playlistId.toInt(), userId, onComplete)
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastException = e
                // This error stops the loop at once and its message is shown.
                if (e is PlaylistImportException) {
                    break
                }
                // The wait happens only between attempts. After the third failure the loop ends
                // without delay, and the last exception's message is reported.
                if (retryCount < maxRetries) {
                    onProgress("Connection error. Retrying ($retryCount/$maxRetries)...", 0.1f)
                    delay(2000)
                }
            }
        }

        // This is reached only after every attempt failed or a PlaylistImportException stopped the
        // loop. Successful paths return earlier.
        // An expired account is told in the app's words, as the home screen tells it.
        onError(
            if (lastException?.message == "ACCOUNT_EXPIRED") context.getString(R.string.error_account_expired)
            else lastException?.message ?: context.getString(R.string.error_generic)
        )
    } finally {
        onLoadingChange(false)
    }
}

/**
 * Does nothing for a blank or whitespace-only URL. Otherwise it stores the trimmed URL for the
 * playlist on IO and then queues the custom EPG work, in that order.
 */
private suspend fun scheduleCustomEpg(context: Context, playlistId: Int, epgUrl: String) {
    val customEpgUrl = epgUrl.trim().takeIf { it.isNotEmpty() } ?: return
    withContext(Dispatchers.IO) {
        EpgConfigUpdateCoroutine(context, playlistId, customEpgUrl).run()
    }
    PlaylistAutoReloadManager.enqueueCustomEpg(context, playlistId)
}
