/*
 * Runs the start flow in lifecycleScope while a Compose splash shows an animated progress bar, a
 * status subtitle and the app version. Its public fields and methods are what the start flow in
 * app/coroutines works on: state for the update dialog and offline message, checkInternetAccess,
 * importPlaylist, setStatus and navigateTo. Every nested progress class reports through setStatus.
 * It turns Xtream sync stages, M3U analysis phases and import counts into text and a bar value.
 * navigateTo then replaces the splash with the screen resolveStartActivity picks from the
 * logged-in user's playlists.
 */
package com.selnetia.smartifyiptvplayer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.XtreamDetector
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.core_data.xtream.repository.XtreamSyncStage
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import com.selnetia.core_data.api.internal.login.AppUpdateDetails
import app.coroutines.ProceedLogicCoroutine
import app.coroutines.hideNoInternetCoroutine
import app.coroutines.noInternetErrorCoroutine
import app.coroutines.startInitializationCoroutine
import app.immersive.FullscreenActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AppTheme as ScreenWrapper

/**
 * Splash screen that runs the start flow of app/coroutines (internet, API defaults, clock,
 * version, token, session, app mode, sync) and then opens the start screen it chooses.
 */
class SplashActivity : FullscreenActivity2() {

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Playlist types that send importPlaylist down the stored-credentials Xtream path. Types
         * are compared after trimming and lowercasing, so " XC " becomes "xc" and matches.
         */
        private val XTREAM_TYPES = setOf(
            "xtream-codes",
            "xtream",
            "xtream_codes",
            "xc",
            "xtreamcodes",
            "xtream codes"
        )
    }

    // The members below are public for the start flow in app/coroutines and its Java actions.
    @JvmField val logTag = "SplashFlow"
    /** The update the version check found; the update dialog shows while isChecking is true. */
    @JvmField val errorMessage = mutableStateOf<AppUpdateDetails?>(null)

    /**
     * Set by the start flow; nothing in this class changes it.
     */
    @JvmField val isChecking = mutableStateOf(value = false)
    /** Doubles as the no-internet flag: the status message and Retry show while it is true. */
    @JvmField val isImporting = mutableStateOf(value = false)
    /**
     * Text shown with Retry while isImporting is true. It is separate from subtitle, which
     * setStatus updates.
     */
    @JvmField val statusMessage = mutableStateOf("")
    /**
     * Holds the running start flow so it can be cancelled; onCreate replaces it.
     */
    @JvmField var splashJob: Job? = null
    /**
     * Target value for the bar. The composition animates toward it linearly over 800 ms, so a jump
     * from 0.2 to 1.0 glides instead of snapping.
     */
    private val progressAnimatable = androidx.compose.runtime.mutableFloatStateOf(0f)
    /**
     * Current status text. setStatus also reads it to decide whether a new progress value may be
     * applied.
     */
    @JvmField val subtitle = mutableStateOf("")

    /** The start screen the user's playlists choose, once the session is known to be valid. */
    val startDestination: Class<*>
        get() = resolveStartActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate: Splash screen started")

        setContent {
            val context = LocalContext.current
            // Falls back to English when no language has been saved.
            val currentLang = LanguagePreferenceManager.getSavedLanguage(context) ?: "en"
            // Remembered per context so the device check runs once, not on every recomposition.
            val isTv = remember(context) { DeviceInfoProvider(context).isTv() }

            // Computed once. A missing versionName and a failed package lookup both yield
            // "v1.0.0".
            val appVersion = remember {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    "v${packageInfo.versionName ?: "1.0.0"}"
                } catch (e: Exception) {
                    "v1.0.0"
                }
            }

            val animatedProgress = animateFloatAsState(
                targetValue = progressAnimatable.floatValue,
                animationSpec = tween(
                    durationMillis = 800,
                    delayMillis = 0,
                    easing = LinearEasing
                ),
                label = "SmoothProgress"
            )

            ScreenWrapper(currentLang) {
                // forceUpdate is true only when an update was found and marked required; a null
                // errorMessage gives false.
                SplashScreenContent(
                    activity = this,
                    forceUpdate = errorMessage.value?.required == true,
                    progress = animatedProgress,
                    versionLabel = appVersion
                )
            }
        }

        // If splashJob already holds a job, it is cancelled before the new one is stored, so the
        // field refers to one flow at a time.
        splashJob?.cancel()
        // The start flow: API defaults, clock, version, token, session, app mode, sync, route.
        // Leaving the screen cancels it with lifecycleScope.
        splashJob = lifecycleScope.launch {
            startInitializationCoroutine()
        }
    }

    /** The checks after the version check; the update dialog's Later resumes here too. */
    suspend fun proceedToLogicalChecksCoroutine() = ProceedLogicCoroutine(this)

    // Выбираем стартовый экран по наличию плейлистов пользователя
    private fun resolveStartActivity(): Class<*> {
        val currentUser =
            UserDao(this).getLoggedInUser()
        val userId = currentUser?.id ?: return PlaylistInputActivity::class.java

        val dao = PlaylistDao(this)
        // Playlists marked pending_delete do not count here, so a user whose only playlists await
        // deletion goes to playlist input.
        val playlistEntities =
            dao.getAllForUser(userId)
                .filter { it.syncState != "pending_delete" }
        // This check asks the DAO for the default playlist directly, without the pending_delete
        // filter applied to the list above.
        if (dao.getDefaultPlaylist(userId) != null) {
            return MainActivity::class.java
        }
        if (playlistEntities.isNotEmpty()) {
            return PlaylistManagementActivity::class.java
        }
        return PlaylistInputActivity::class.java
    }

    fun navigateTo(target: Class<*>) {
        // Posted on the main dispatcher so callers on any coroutine context can use it. CLEAR_TOP
        // with NEW_TASK starts the target, and finish() removes the splash so Back does not return
        // to it.
        lifecycleScope.launch(Dispatchers.Main) {
            val intent = Intent(this@SplashActivity, target).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Switches to the UI thread and always replaces the text, but applies progress only when it is
     * positive or no text was showing yet. With subtitle "Importing", setStatus(0f, "Check URL")
     * changes only the text, while setStatus(0.4f, ...) also moves the bar. The default message is
     * the current subtitle, so setStatus(p) alone only moves the bar.
     */
    fun setStatus(progress: Float, message: String = subtitle.value) {
        runOnUiThread {
            val previous = subtitle.value
            // Не сбрасываем прогресс к 0, если пришло сообщение-заглушка, чтобы не "прыгало"
            if (progress > 0f || previous.isEmpty()) {
                setProgress(progress)
            }
            subtitle.value = message
        }
    }

    /**
     * Sets the bar target without the text check that setStatus applies.
     */
    fun setProgress(progress: Float) {
        progressAnimatable.floatValue = progress
    }

    /**
     * Re-imports into the existing playlist entity.id and returns true only when something was
     * saved. It takes one of three paths: Xtream with stored credentials, Xtream with credentials
     * detected from the M3U URL, or a plain M3U download. Missing credentials or a missing URL
     * return false before any network call and without a status message.
     */
    suspend fun importPlaylist(
        entity: PlaylistEntity,
        importApp: Int
    ): Boolean {
        val type = entity.playlistType?.trim()?.lowercase()
        // A null type counts as non-Xtream and goes to the URL path.
        val isXtream = type != null && XTREAM_TYPES.contains(type)

        return if (isXtream) {
            val username = entity.urlUsername ?: return false
            val password = entity.urlPassword ?: return false
            val baseUrl = entity.urlUrl ?: return false

            val repo = XtreamRepository(this)
            val saved = repo.importIntoExistingFromXtreamCredentials(
                entity.id,
                importApp,
                username,
                password,
                baseUrl,
                entity.playListName,
                SyncProgressCallback(this)
            )
            // The success text appears only when at least one item was saved; zero leaves the last
            // stage text showing.
            if (saved > 0) {
                setStatus(1.0f, getString(R.string.refresh_playlist_success))
            }
            saved > 0
        } else {
            val url = entity.playListUrl ?: return false
            setStatus(0.0f, getString(R.string.analysis_check_url))

            // When the detector returns verified credentials and a portal base for the URL, the
            // import goes through the Xtream repository instead of downloading text.
            val verified = XtreamDetector.detectVerifiedM3uUrl(url)
            if (verified != null) {
                val repo = XtreamRepository(this)
                val saved = repo.importIntoExistingFromXtreamCredentials(
                    entity.id,
                    importApp,
                    verified.username,
                    verified.password,
                    verified.portalBase,
                    entity.playListName,
                    SplashStageProgress(this)
                )
                // After a saved import, the playlist is flagged for a pending update. The
                // stored-credentials path above does not do this.
                if (saved > 0) {
                    PlaylistRepository(this).markPendingUpdate(entity.id)
                }
                if (saved > 0) {
                    setStatus(1.0f, getString(R.string.refresh_playlist_success))
                }
                saved > 0
            } else {
                val repo = M3UImportRepository(this)
                // The download and the import report through the analysis and import messages.
                val analysis = AnalysisProgressHandler(this)
                // When invoked, the retry callback reports only the IMPORTING_ALL phase. With
                // progress 0 this changes the text but keeps the bar once text is showing.
                val download = repo.downloadM3UWithRetry(url) { analysis.onPhase(ChainAnalysisPhase.IMPORTING_ALL) }
                // first is the text and second the content type. A null text shows download_failed
                // and returns false.
                val rawText = download.first ?: run { analysis.onError(getString(R.string.download_failed)); return false }
                val contentType = download.second
                val importing = SplashMessageProgress(this)
                // The import's progress values are ignored: every report shows the importing text
                // with the bar at 1.0.
                val result = repo.importIntoExistingFromRawText(
                    entity.id,
                    importApp,
                    entity.playListName,
                    contentType,
                    rawText,
                    entity.playlistType,
                    onProgress = { _, _ -> importing.onStart() }
                )
                if (result != null) {
                    setStatus(1.0f, getString(R.string.refresh_playlist_success))
                }
                result != null
            }
        }
    }

    /**
     * Polls until hasFullInternetAccess is true, showing the no-internet state after each failed
     * check and waiting 2 s before the next. It returns only once online, so the calling flow
     * waits here while offline. Cancelling splashJob ends the wait at the delay.
     */
    suspend fun checkInternetAccess() {
        Log.d(logTag, "Checking internet connection...")
        while (true) {
            val hasInternet = NetworkUtils.hasFullInternetAccess(this)
            if (hasInternet) {
                Log.d(logTag, "Internet access confirmed")
                // The show and hide calls run on Main whatever dispatcher the caller uses.
                withContext(Dispatchers.Main) {
                    hideNoInternetCoroutine()
                }
                break
            }
            Log.w(logTag, "No internet access. Retrying in 2 seconds...")
            withContext(Dispatchers.Main) {
                noInternetErrorCoroutine()
            }
            delay(2000)
        }
    }

    /**
     * Builds the status text for an Xtream stage. Live, VOD and series stages append the parsed
     * count, so IMPORTING_VOD with 120 gives the VOD text followed by ": 120"; other stages ignore
     * the count.
     */
    private fun getStageText(stage: XtreamSyncStage, parsed: Int): String {
        val base = when (stage) {
            XtreamSyncStage.CHECKING_SERVER -> getString(R.string.analysis_check_url)
            XtreamSyncStage.PREPARING_DB -> getString(R.string.importing)
            XtreamSyncStage.IMPORTING_CATEGORIES -> getString(R.string.importing)
            XtreamSyncStage.IMPORTING_LIVE -> getString(R.string.importing_live_streams)
            XtreamSyncStage.IMPORTING_VOD -> getString(R.string.importing_vod)
            XtreamSyncStage.IMPORTING_SERIES -> getString(R.string.importing_series)
            XtreamSyncStage.CLEANING_UP -> getString(R.string.importing)
            XtreamSyncStage.SUCCESS -> getString(R.string.refresh_playlist_success)
        }
        return when (stage) {
            XtreamSyncStage.IMPORTING_LIVE,
            XtreamSyncStage.IMPORTING_VOD,
            XtreamSyncStage.IMPORTING_SERIES -> "$base: $parsed"
            else -> base
        }
    }

    /**
     * Progress for the stored-credentials Xtream path. The repository's percentage goes straight
     * to setStatus with the stage text, so it moves the bar whenever it is positive.
     */
    private class SyncProgressCallback(private val activity: SplashActivity) : (Float, XtreamSyncStage, Int) -> Unit {
        override fun invoke(percentage: Float, stage: XtreamSyncStage, parsed: Int) {
            activity.runOnUiThread {
                activity.setStatus(percentage, activity.getStageText(stage, parsed))
            }
        }
    }

    /**
     * Progress for the detected-URL Xtream path. Only SUCCESS moves the bar, to 1.0. Other stages
     * report -1, which setStatus treats as text only once a subtitle is showing, and categories
     * show their own count text.
     */
    private class SplashStageProgress(private val activity: SplashActivity) :
        (Float, XtreamSyncStage, Int) -> Unit {
        override fun invoke(percentage: Float, stage: XtreamSyncStage, parsed: Int) {
            activity.runOnUiThread {
                if (stage == XtreamSyncStage.SUCCESS) {
                    activity.setStatus(1.0f, activity.getStageText(stage, parsed))
                    return@runOnUiThread
                }
                val stageText = when (stage) {
                    XtreamSyncStage.CHECKING_SERVER -> activity.getString(R.string.analysis_check_url)
                    XtreamSyncStage.PREPARING_DB -> activity.getString(R.string.importing)
                    XtreamSyncStage.IMPORTING_CATEGORIES -> "${activity.getString(R.string.importing_categories_count)}: $parsed"
                    XtreamSyncStage.IMPORTING_LIVE,
                    XtreamSyncStage.IMPORTING_VOD,
                    XtreamSyncStage.IMPORTING_SERIES,
                    XtreamSyncStage.CLEANING_UP,
                    XtreamSyncStage.SUCCESS -> activity.getStageText(stage, parsed)
                }
                activity.setStatus(-1f, stageText)
            }
        }
    }

    /**
     * Maps M3U analysis phases to status text with progress 0. By setStatus's rule, this changes
     * only the text once a subtitle is showing.
     */
    private class AnalysisProgressHandler(
        private val activity: SplashActivity
    ) : AnalysisProgressCallback {
        override fun onPhase(phase: ChainAnalysisPhase) {
            activity.setStatus(0.0f, activity.getString(
                when (phase) {
                    ChainAnalysisPhase.CHECKING_URL -> R.string.analysis_check_url
                    ChainAnalysisPhase.CHECKING_STATUS -> R.string.analysis_check_status
                    ChainAnalysisPhase.IMPORTING_HEAD -> R.string.analysis_import_head
                    ChainAnalysisPhase.IMPORTING_ALL -> R.string.analysis_import_all
                    ChainAnalysisPhase.IMPORTING_CONTINUE -> R.string.analysis_import_continue
                    ChainAnalysisPhase.CHECKING_FORMAT -> R.string.analysis_check_format
                    ChainAnalysisPhase.FETCHING_EPG -> R.string.analysis_fetching_epg
                    ChainAnalysisPhase.FETCHING_SAMPLE -> R.string.analysis_fetching_sample
                    ChainAnalysisPhase.FINALIZING -> R.string.analysis_finalizing
                }
            ))
        }

        /**
         * Picks the one, few or many form from the last digits: 1 and 21 take one; 2–4 and 22–24
         * take few; 0, 5–20 and 11–14 take many. The count follows after a colon.
         */
        override fun onImported(count: Int) {
            activity.setStatus(1.0f, activity.getString(
                when {
                    count % 10 == 1 && count % 100 != 11 -> R.string.analysis_imported_one
                    count % 10 in 2..4 && (count % 100 !in 12..14) -> R.string.analysis_imported_few
                    else -> R.string.analysis_imported_many
                }
            ) + ": " + count)
        }

        /**
         * Shows the error text; with progress 0 the bar stays where it is unless no text was
         * showing.
         */
        override fun onError(message: String) {
            activity.setStatus(0.0f, message)
        }
    }

    /**
     * Import messages for the plain M3U path. All three methods report progress 1.0, so the bar is
     * full while importing. In importPlaylist only onStart is called.
     */
    private class SplashMessageProgress(private val activity: SplashActivity) :
        M3uImportProgressCallback {
        override fun onStart() {
            activity.setStatus(1.0f, activity.getString(R.string.importing))
        }

        /**
         * Uses the same plural selection as AnalysisProgressHandler.onImported.
         */
        override fun onProgress(total: Int) {
            activity.setStatus(1.0f, activity.getString(
                when {
                    total % 10 == 1 && total % 100 != 11 -> R.string.analysis_imported_one
                    total % 10 in 2..4 && (total % 100 !in 12..14) -> R.string.analysis_imported_few
                    else -> R.string.analysis_imported_many
                }
            ) + ": " + total)
        }

        /**
         * The total is not shown, only the success text.
         */
        override fun onFinish(total: Int) {
            activity.setStatus(1.0f, activity.getString(R.string.refresh_playlist_success))
        }
    }
}
