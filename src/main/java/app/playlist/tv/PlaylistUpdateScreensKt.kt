/*
 * Builds the Compose screens for editing an existing playlist and importing it again, along with
 * the suspend logic that runs that import. Both screens keep the form fields in remembered state.
 * The update screen's button launches runPlaylistUpdate in the composition's coroutine scope.
 * runPlaylistUpdate reports back only through the callbacks it receives: they flip the updating
 * flag, feed the status text and progress bar, set an error message or run the success step.
 * Depending on the selected type and the URL, the import goes through the Xtream repository or the
 * M3U import repository, with up to three attempts. A back press during an update opens a
 * confirmation that can cancel the scope's running jobs.
 */
@file:JvmName("PlaylistUpdateScreensKt")

package app.playlist.tv

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.R
import app.ui.components.OperationErrorDialog as ErrorMessageDialog
import app.ui.components.ImportCancellationDialog
import app.ui.components.BlockingActionBarrier as UpdateProgressDialog
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import app.playlist.tv.PlaylistImportException as ImportFailedException
import app.ui.buildTypography as appTypography
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AccentColor as ColorPrimary

/**
 * Shows a status line, an 8 dp bar and a percentage for a progress fraction meant to lie in 0..1.
 * The update screen composes it only while an update is running.
 */
@Composable
internal fun showDownloadProgress(status: String, progress: Float) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Holds the latest message delivered through onProgress, such as a stage message or the
        // retry notice.
        Text(
            text = status,
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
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
        // toInt truncates rather than rounds, so a fraction of 0.456 shows as 45% and 0.999 as
        // 99%.
        Text(
            text = "${(progress * 100).toInt()}%",
            color = ColorPrimary,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Confirmation shown when back is pressed during an update. It wraps the shared cancellation
 * dialog in the typography for the given language. It passes the title, message, wait label and
 * cancel label in that order, followed by the dismiss and cancel callbacks.
 */
@Composable
fun showCancelUpdateDialog(
    onDismiss: () -> Unit,
    onCancelUpdate: () -> Unit,
    language: String?
) {
    MaterialTheme(typography = appTypography(language)) {
        ImportCancellationDialog(
            stringResource(R.string.update_in_progress),
            stringResource(R.string.update_cancel_confirmation),
            stringResource(R.string.wait),
            stringResource(R.string.cancel_update),
            onDismiss,
            onCancelUpdate,
            true
        )
    }
}

/**
 * Form for importing a stored playlist again. It starts from the stored values, lets the user
 * switch between M3U and Xtream fields, and runs runPlaylistUpdate from its button while showing
 * progress, errors and a cancel confirmation.
 */
@Composable
fun showPlaylistUpdateScreen(
    onBack: () -> Unit,
    onUpdatedGoHome: () -> Unit,
    playlistId: Int,
    playlistType: String?,
    playlistName: String?,
    playlistUrl: String?,
    playlistPortal: String?,
    playlistUsername: String?,
    playlistPassword: String?
) {
    val context = LocalContext.current
    // This scope belongs to the composition, so leaving the screen cancels any update launched in
    // it. The cancel dialog also uses it to cancel the running update.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Saved language wins; otherwise derive it from the layout direction
    val layoutDirection = LocalLayoutDirection.current
    // Keyed on the layout direction, so the language is read again only when the direction
    // changes. For example, no saved language with an RTL layout gives "fa".
    val currentLanguage = remember(layoutDirection) {
        LanguagePreferenceManager.getSavedLanguage(context)
            ?: if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    }

    // The type check compares the selected type with this displayed label, both here and inside
    // runPlaylistUpdate, so the chosen import path depends on the label text of the current
    // locale.
    val m3uTypeLabel = stringResource(R.string.m3u_type)
    val xtreamTypeLabel = stringResource(R.string.xtream_type)

    // A null stored type falls back to M3U. Any other value shows the portal, username and
    // password fields and takes the Xtream path in runPlaylistUpdate.
    var selectedType by remember { mutableStateOf(playlistType ?: m3uTypeLabel) }
    var name by remember { mutableStateOf(playlistName) }
    var url by remember { mutableStateOf(playlistUrl) }
    var portal by remember { mutableStateOf(playlistPortal) }
    var username by remember { mutableStateOf(playlistUsername) }
    var password by remember { mutableStateOf(playlistPassword) }
    var passwordVisible by remember { mutableStateOf(false) }
    // Written only through the onLoadingChange callback, so it stays true from the start of
    // runPlaylistUpdate until its finally block, including the retry waits.
    var isUpdating by remember { mutableStateOf(false) }

    val scrollState = rememberScrollState()
    // When an update starts, the column scrolls to its end so the progress section below the
    // fields comes into view.
    LaunchedEffect(isUpdating) {
        if (isUpdating) scrollState.animateScrollTo(scrollState.maxValue)
    }

    var errorMessage by remember { mutableStateOf<String?>(null) }
    var isFormEnabled by remember { mutableStateOf(true) }
    var statusText by remember { mutableStateOf("") }
    var progress by remember { mutableStateOf(0f) }
    var successMessage by remember { mutableStateOf<String?>(null) }
    var showCancelDialog by remember { mutableStateOf(false) }

    // Closes an open cancel confirmation once the update ends, whether it succeeded, failed or was
    // cancelled, so the dialog never outlives the job it would cancel.
    LaunchedEffect(isUpdating) {
        if (!isUpdating) showCancelDialog = false
    }

    // Each field has its own requester, but only the name field's is asked for focus, once, on
    // first composition.
    val nameFocusRequester = remember { FocusRequester() }
    val urlFocusRequester = remember { FocusRequester() }
    val portalFocusRequester = remember { FocusRequester() }
    val usernameFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }

    // While an update runs, back asks for confirmation instead of leaving
    val handleBack: () -> Unit = {
        if (isUpdating) showCancelDialog = true else onBack()
    }

    LaunchedEffect(Unit) {
        nameFocusRequester.requestFocus()
    }

    val typography = appTypography(currentLanguage)
    MaterialTheme(typography = typography) {
        // Intercepts system back inside the theme so a running update cannot be left without
        // confirmation.
        BackHandler(onBack = handleBack)
        Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(scrollState)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The button for the current type is disabled, and both buttons are disabled
                    // while updating, so the type cannot change under a running import.
                    listOf(m3uTypeLabel, xtreamTypeLabel).forEach { type ->
                        Button(
                            onClick = { selectedType = type },
                            enabled = isFormEnabled && !isUpdating && selectedType != type
                        ) {
                            Text(type)
                        }
                    }
                }
                OutlinedTextField(
                    value = name ?: "",
                    onValueChange = { name = it },
                    enabled = isFormEnabled && !isUpdating,
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(nameFocusRequester)
                )
                // The hidden fields keep their state, so switching types and back restores what
                // was typed.
                if (selectedType == m3uTypeLabel) {
                    OutlinedTextField(
                        value = url ?: "",
                        onValueChange = { url = it },
                        enabled = isFormEnabled && !isUpdating,
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(urlFocusRequester)
                    )
                } else {
                    OutlinedTextField(
                        value = portal ?: "",
                        onValueChange = { portal = it },
                        enabled = isFormEnabled && !isUpdating,
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(portalFocusRequester)
                    )
                    OutlinedTextField(
                        value = username ?: "",
                        onValueChange = { username = it },
                        enabled = isFormEnabled && !isUpdating,
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(usernameFocusRequester)
                    )
                    // passwordVisible starts false, so the password is masked.
                    OutlinedTextField(
                        value = password ?: "",
                        onValueChange = { password = it },
                        enabled = isFormEnabled && !isUpdating,
                        singleLine = true,
                        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(passwordFocusRequester)
                    )
                }
                if (isUpdating) {
                    showDownloadProgress(statusText, progress)
                }
                // This message is set just before onUpdatedGoHome runs, so it shows only if the
                // screen stays composed after that callback.
                successMessage?.let { Text(text = it, color = ColorPrimary) }
                // Enabled only while no update runs. Each click launches a new coroutine in the
                // screen scope with the field values current at click time.
                Button(
                    onClick = {
                        scope.launch {
                            // The callbacks write into this screen's state. Loading sets
                            // isUpdating, progress sets the status text and bar, an error sets
                            // errorMessage to open the error dialog, and success sets the message
                            // and navigates home.
                            runPlaylistUpdate(
                                context,
                                playlistId,
                                selectedType,
                                m3uTypeLabel,
                                name,
                                url,
                                portal,
                                username,
                                password,
                                { isUpdating = it },
                                { message, value ->
                                    statusText = message
                                    progress = value
                                },
                                { errorMessage = it },
                                {
                                    successMessage = context.getString(R.string.refresh_playlist_success)
                                    onUpdatedGoHome()
                                }
                            )
                        }
                    },
                    enabled = !isUpdating,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.importing))
                }
            }
        }
        // Confirming calls cancelChildren on the scope's context, which cancels every coroutine
        // launched from it, including the update. The update's finally block then clears
        // isUpdating, and onBack leaves the screen.
        if (showCancelDialog) {
            showCancelUpdateDialog(
                onDismiss = { showCancelDialog = false },
                onCancelUpdate = {
                    scope.coroutineContext.cancelChildren()
                    showCancelDialog = false
                    onBack()
                },
                language = currentLanguage
            )
        }
    }

    // Copied into a local because a delegated state property cannot be smart-cast after its null
    // check.
    val currentError = errorMessage
    if (currentError != null) {
        // Dismissing sets the message back to null, which closes the dialog.
        ErrorMessageDialog(currentError, { errorMessage = null })
    }

    // The blocking overlay shows only while an update runs and neither the cancel confirmation nor
    // the error dialog is open, so it never covers them. Its callback opens the cancel
    // confirmation.
    UpdateProgressDialog(isUpdating && !showCancelDialog && errorMessage == null, { showCancelDialog = true })
}

/**
 * The TV edit screen as the first commit's PlaylistEditScreen lays it out (logo, title and hint,
 * the M3U and API options, labelled fields, Save and Back), holding its state: Save checks the
 * fields (PlaylistSaveAction), then imports the playlist again (runPlaylistUpdate); back during the
 * update asks before cancelling it, and a failure shows in the error dialog.
 */
@Composable
fun showPlaylistEditScreen(
    onBack: () -> Unit,
    onUpdatedGoHome: () -> Unit,
    playlistId: Int,
    playlistType: String?,
    playlistName: String?,
    playlistUrl: String?,
    playlistPortal: String?,
    playlistUsername: String?,
    playlistPassword: String?
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val layoutDirection = LocalLayoutDirection.current
    // Chooses the language the same way as the update screen: the saved one first, otherwise from
    // the layout direction.
    val currentLanguage = remember(layoutDirection) {
        LanguagePreferenceManager.getSavedLanguage(context)
            ?: if (layoutDirection == LayoutDirection.Rtl) "fa" else "en"
    }
    val m3uTypeLabel = stringResource(R.string.m3u_type)
    // Unlike the update screen, each field is a MutableState holder, with null stored values
    // turned into empty strings. The child composable receives the holders themselves rather than
    // values.
    val selectedType = remember { mutableStateOf(playlistType ?: m3uTypeLabel) }
    val name = remember { mutableStateOf(playlistName.orEmpty()) }
    val url = remember { mutableStateOf(playlistUrl.orEmpty()) }
    val portal = remember { mutableStateOf(playlistPortal.orEmpty()) }
    val username = remember { mutableStateOf(playlistUsername.orEmpty()) }
    val password = remember { mutableStateOf(playlistPassword.orEmpty()) }
    val passwordVisible = remember { mutableStateOf(false) }
    val isSaving = remember { mutableStateOf(false) }
    val statusText = remember { mutableStateOf("") }
    val progress = remember { mutableStateOf(0f) }
    // snackbarIsError starts true. An empty errorText means no error, and any non-empty value
    // opens the error dialog below.
    val snackbarIsError = remember { mutableStateOf(true) }
    val errorText = remember { mutableStateOf("") }
    val saveJob = remember { mutableStateOf<kotlinx.coroutines.Job?>(null) }
    val showCancelDialog = remember { mutableStateOf(false) }
    // Five requesters are passed in index order 0 to 4 to the child's five focus parameters. Only
    // index 0 gets focus, on first composition.
    val focusRequesters = remember { List(5) { FocusRequester() } }
    LaunchedEffect(Unit) { focusRequesters[0].requestFocus() }
    // The cancel confirmation closes once the update ends.
    LaunchedEffect(isSaving.value) { if (!isSaving.value) showCancelDialog.value = false }
    MaterialTheme(typography = appTypography(currentLanguage)) {
        // Arguments are positional, so their order must match the child's parameter list. The back
        // lambda opens the cancel confirmation instead of leaving while isSaving is true.
        PlaylistEditScreen(
            { if (isSaving.value) showCancelDialog.value = true else onBack() }, currentLanguage,
            remember { SnackbarHostState() }, rememberScrollState(), m3uTypeLabel, stringResource(R.string.xtream_type),
            selectedType, focusRequesters[0], focusRequesters[1], focusRequesters[2], focusRequesters[3],
            focusRequesters[4], context, scope, playlistId, onUpdatedGoHome, name, url, username, password,
            passwordVisible, portal, isSaving, statusText, progress, snackbarIsError, errorText, saveJob,
            showCancelDialog
        )
    }
    // Dismissal resets errorText to the empty string, which is what hides the dialog.
    if (errorText.value.isNotEmpty()) {
        ErrorMessageDialog(errorText.value, { errorText.value = "" })
    }
}

/**
 * Turns an Xtream sync stage into a status line. Only the three import stages append pct, as a
 * bare number after a colon: IMPORTING_VOD with 42 gives the VOD text followed by ": 42". The when
 * is an expression without else, so these branches must cover every XtreamSyncStage constant.
 */
internal fun getStageMessage(context: android.content.Context, stage: XtreamSyncStage, pct: Int): String {
    return when (stage) {
        XtreamSyncStage.CHECKING_SERVER -> context.getString(R.string.analysis_check_url)
        XtreamSyncStage.PREPARING_DB -> context.getString(R.string.importing)
        XtreamSyncStage.IMPORTING_CATEGORIES -> context.getString(R.string.importing)
        XtreamSyncStage.IMPORTING_LIVE -> "${context.getString(R.string.importing_live_streams)}: $pct"
        XtreamSyncStage.IMPORTING_VOD -> "${context.getString(R.string.importing_vod)}: $pct"
        XtreamSyncStage.IMPORTING_SERIES -> "${context.getString(R.string.importing_series)}: $pct"
        XtreamSyncStage.CLEANING_UP -> context.getString(R.string.importing)
        XtreamSyncStage.SUCCESS -> context.getString(R.string.refresh_playlist_success)
    }
}

/**
 * Imports playlist playlistId again for the logged-in user and reports only through callbacks.
 * onLoadingChange brackets the whole run, and onProgress takes a message and then a fraction. A
 * run normally ends with onError or onSuccess, while cancellation ends it with neither.
 */
internal suspend fun runPlaylistUpdate(
    context: android.content.Context,
    playlistId: Int,
    selectedType: String,
    m3uTypeLabel: String,
    playlistName: String?,
    playlistUrl: String?,
    playlistPortal: String?,
    playlistUsername: String?,
    playlistPassword: String?,
    onLoadingChange: (Boolean) -> Unit,
    onProgress: (String, Float) -> Unit,
    onError: (String) -> Unit,
    onSuccess: () -> Unit
) {
    // Set before any check so the form locks at once. The outer finally clears it on every exit,
    // including the early no-internet return and cancellation.
    onLoadingChange(true)
    onProgress(context.getString(R.string.analysis_check_url), 0f)
    // maxRetries counts total attempts, not extra retries. attempt is incremented before each try,
    // so at most three tries run.
    val maxRetries = 3
    var attempt = 0
    var lastError: Exception? = null
    try {
        while (attempt < maxRetries) {
            attempt++
            try {
                // A missing connection is not retried: the error is reported and the function
                // returns at once through the finally.
                if (!NetworkUtils.hasFullInternetAccess(context)) {
                    onError(context.getString(R.string.no_internet_message))
                    return
                }

                // Loaded on IO. A null id becomes a plain Exception, so it is retried like a
                // connection failure before its message is reported.
                val userId = withContext(Dispatchers.IO) { LoadLoggedInUserIdCoroutine(context) }
                    ?: throw Exception("User not logged in")
                onProgress(context.getString(R.string.analysis_check_url), 0.1f)

                if (selectedType == m3uTypeLabel) {
                    // An M3U URL that carries Xtream credentials is refreshed through the Xtream API
                    val existing = fetchXtreamCredentials(playlistUrl)
                    // A non-null result means the URL held Xtream credentials, so the refresh uses
                    // the Xtream repository and never downloads the M3U text.
                    if (existing != null) {
                        val repo = XtreamRepository(context)
                        val result = withContext(Dispatchers.IO) {
                            XtreamUpdateCoroutine(repo, playlistId, userId, existing, playlistName.orEmpty(), context, onProgress)
                        }
                        // A non-positive result is thrown so it enters the retry handling below.
                        if (result <= 0) throw Exception("Update failed: Invalid Response from Server")

                        // On success the auto-reload work is enqueued, then the playlist is marked
                        // pending and onSuccess runs. The return skips any further attempts.
                        PlaylistAutoReloadManager.enqueue(context)
                        scheduleAutoReload(context, playlistId, userId, onSuccess)
                        return
                    }

                    val repository = M3UImportRepository(context)
                    // The download yields a pair: first is the playlist text and second is passed
                    // to the import as extra. Download progress is shown under the importing
                    // label.
                    val downloaded = repository.downloadM3UWithRetry(playlistUrl.orEmpty()) { value ->
                        onProgress(context.getString(R.string.importing), value)
                    }
                    val content = downloaded.first
                    val extra = downloaded.second
                    // Null or empty text throws a plain Exception, so an empty download is
                    // retried.
                    if (content.isNullOrEmpty()) {
                        throw Exception(context.getString(R.string.download_failed))
                    }
                    val imported = withContext(Dispatchers.IO) {
                        // The import callback gives the fraction first and the message second, so
                        // they are swapped into onProgress's message-then-fraction order.
                        repository.importIntoExistingFromRawText(playlistId, userId, playlistName.orEmpty(), extra, content) { p, m -> onProgress(m, p) }
                    }
                    // A null import result throws ImportFailedException, which the catch below
                    // reports without retrying.
                    if (imported == null) {
                        throw ImportFailedException(context.getString(R.string.download_failed))
                    }

                    PlaylistAutoReloadManager.enqueue(context)
                    scheduleAutoReload(context, playlistId, userId, onSuccess)
                    return
                }

                // Every type other than the M3U label takes this path, with the portal, username
                // and password passed as empty strings when null.
                val repo = XtreamRepository(context)
                val playlistsIdLong = withContext(Dispatchers.IO) {
                    PerformUpdateRequestCoroutine(
                        repo, playlistId, userId, playlistUsername.orEmpty(), playlistPortal.orEmpty(), playlistPassword.orEmpty(),
                        playlistName.orEmpty(), context, onProgress
                    )
                }

                // A non-positive id is thrown so it is retried and, after the last attempt,
                // reported with this message.
                if (playlistsIdLong <= 0) throw Exception("Update failed: Invalid Credentials or Server Error")

                PlaylistAutoReloadManager.enqueue(context)
                scheduleAutoReload(context, playlistId, userId, onSuccess)
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only the latest failure is kept, and its message is what onError shows.
                lastError = e
                // Import failures are reported at once instead of being retried
                if (e is ImportFailedException) break
                // Example: the first two failures show "Retrying (1/3)" and then "(2/3)", each
                // followed by a 2 s wait. A third failure skips the wait, ends the loop and
                // reports that third error.
                if (attempt < maxRetries) {
                    onProgress("Connection error. Retrying ($attempt/$maxRetries)...", 0.1f)
                    delay(2000L)
                }
            }
        }
        // Reached after three failed attempts or an import failure. An error with a null message
        // falls back to the generic text.
        onError(lastError?.message ?: context.getString(R.string.error_generic))
    } finally {
        onLoadingChange(false)
    }
}

/**
 * Looks for Xtream credentials inside an M3U URL, with the extraction run on IO. A null URL or no
 * match returns null, which sends runPlaylistUpdate down the plain M3U download. A match is copied
 * into XtreamCreds as portal base, username and password.
 */
private suspend fun fetchXtreamCredentials(playlistUrl: String?): XtreamCreds? {
    val found: XtreamCandidate = withContext(Dispatchers.IO) { playlistUrl?.let { extractXtreamCandidate(it) } } ?: return null
    return XtreamCreds(found.portalBase, found.username, found.password)
}

/**
 * Marks the playlist as having a pending update on IO, then runs onSuccess on the main dispatcher,
 * since that callback writes Compose state and navigates.
 */
private suspend fun scheduleAutoReload(
    context: android.content.Context,
    playlistId: Int,
    userId: Int,
    onSuccess: () -> Unit
) {
    // If marking throws, the exception reaches runPlaylistUpdate's generic catch, and the whole
    // import is attempted again.
    withContext(Dispatchers.IO) {
        PlaylistRepository(context).markPendingUpdate(playlistId)
    }
    withContext(Dispatchers.Main) {
        onSuccess()
    }
}
