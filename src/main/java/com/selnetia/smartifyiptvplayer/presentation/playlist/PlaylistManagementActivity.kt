/*
 * Lists the user's playlists, refreshes them from their servers, and keeps them in step with the
 * account. The Compose UI receives this activity and reads its mutableStateOf fields.
 * refreshPlaylist runs one import at a time through importPlaylistFromServer, which chooses
 * between Xtream credentials and a raw M3U download and reports progress into those fields. After
 * creation, a silent sync runs, and handleSyncResult adds server-only playlists, counts changes,
 * and returns to PlaylistInputActivity when no local playlist is left.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import app.immersive.FullscreenActivity2
import app.playlist.sync.SyncStageMessageMapper
import app.immersive.SystemBarsController as ImeListener
import app.immersive.SystemBarsController.Registry as ImeHelper
import app.ui.components.MessageType
import app.ui.components.ToastState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncRepository
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.XtreamDetector
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class PlaylistManagementActivity : FullscreenActivity2() {
    /**
     * Holds the refresh coroutine; refreshPlaylist starts a new one only when this is null or no
     * longer active.
     */
    @JvmField var importJob: Job? = null
    val pendingError = mutableStateOf<String?>(null)
    val busyState = mutableStateOf(false)
    val progressState = mutableStateOf<Float?>(null)
    val statusMessageState = mutableStateOf<String?>(null)
    /**
     * Goes up by one for each sync that changed anything, giving the UI a value to react to.
     */
    val syncCountState = mutableStateOf(0)
    @JvmField val refreshing = mutableStateOf(false)
    /**
     * Starts as a hidden toast, because the third argument is false; handleSyncResult replaces it
     * with a visible success message.
     */
    val resultState = mutableStateOf(ToastState("", MessageType.SUCCESS, false))
    /** Raised after a cancelled import is rolled back, so the list reloads. */
    val reloadTrigger = mutableStateOf(0)

    fun currentReloadTrigger(): Int = reloadTrigger.value

    fun isBusy(): Boolean {
        return busyState.value
    }

    fun setProgress(progress: Float?) {
        progressState.value = progress
    }

    fun setStatusMessage(message: String?) {
        statusMessageState.value = message
    }

    fun getSyncCount(): Int {
        return syncCountState.value
    }

    /**
     * Returns at once and does its work in lifecycleScope. The finally block clears progress,
     * status and the busy flag even when the playlist is missing, the import fails or the job is
     * cancelled. The Boolean result of the import is not used.
     */
    fun refreshPlaylist(playlistId: Int) {
        if (isBusy()) return
        val job = importJob
        if (job == null || !job.isActive) {
            importJob = lifecycleScope.launch {
                busyState.value = true
                try {
                    val playlist = withContext(Dispatchers.IO) {
                        PlaylistDao(this@PlaylistManagementActivity).getById(playlistId)
                    }
                    if (playlist != null) {
                        importPlaylistFromServer(playlist) { progress, message ->
                            setProgress(progress)
                            setStatusMessage(message)
                        }
                    }
                } finally {
                    setProgress(null)
                    setStatusMessage(null)
                    busyState.value = false
                }
            }
        }
    }

    /**
     * Imports the server content of [playlist] into the existing local playlist, either through
     * Xtream credentials or by downloading the raw M3U text.
     */
    internal suspend fun importPlaylistFromServer(
        playlist: PlaylistEntity,
        onProgress: (Float, String) -> Unit
    ): Boolean {
        // A playlist without a userId cannot be imported, so the method reports false.
        val userId = playlist.userId ?: return false
        // The type is trimmed and lowercased before matching. For example, " Xtream-Codes "
        // becomes "xtream-codes" and counts as Xtream, while a null type never matches.
        val isDeclaredXtream = playlist.playlistType?.trim()?.lowercase(Locale.ROOT) in
            setOf("xc", "xtream", "xtream codes", "xtream-codes", "xtream_codes", "xtreamcodes")

        // A declared Xtream playlist with username, password and URL all non-blank uses those
        // values directly; otherwise they are parsed from playListUrl. An undeclared playlist
        // becomes a candidate only if detectVerifiedM3uUrl returns one. A null candidate sends the
        // import down the M3U path.
        val candidate: XtreamCandidate? = if (isDeclaredXtream) {
            val username = playlist.urlUsername
            val password = playlist.urlPassword
            val url = playlist.urlUrl
            if (!username.isNullOrBlank() && !password.isNullOrBlank() && !url.isNullOrBlank()) {
                XtreamCandidate(url, username, password)
            } else {
                playlist.playListUrl?.let { XtreamDetector.fromDeclaredXtreamUrl(it) }
            }
        } else {
            playlist.playListUrl?.let { XtreamDetector.detectVerifiedM3uUrl(it) }
        }

        val imported: Boolean
        if (candidate == null) {
            // The M3U path needs playListUrl. Progress is set to 0.02 before the download, moves
            // through the download callbacks, and is set to 0.35 before importing.
            val url = playlist.playListUrl ?: return false
            val repository = M3UImportRepository(this)
            onProgress(0.02f, getString(R.string.analysis_downloading))
            val download = repository.downloadM3UWithRetry(url, onProgress = { progress ->
                onProgress(progress, getString(R.string.analysis_downloading))
            })
            // The first value of the download pair is the text; when it is null, the method
            // returns false without importing.
            val content = download.first ?: return false
            onProgress(0.35f, getString(R.string.importing))
            val result = repository.importIntoExistingFromRawText(
                playlist.id,
                userId,
                playlist.playListName,
                download.second,
                content,
                playlist.playlistType,
                onProgress = { progress, message -> onProgress(progress, message) }
            )
            // Success on this path means the import returned a non-null result.
            imported = result != null
        } else {
            val repository = XtreamRepository(this)
            // Success on this path means at least one item was imported; SyncStageMessageMapper
            // relays stage updates to onProgress.
            val count = repository.importIntoExistingFromXtreamCredentials(
                playlist.id,
                userId,
                candidate.username,
                candidate.password,
                candidate.portalBase,
                playlist.playListName,
                SyncStageMessageMapper(onProgress, this)
            )
            imported = count > 0
        }

        // If the coroutine was cancelled during the import, this throws, so a cancelled import is
        // never marked completed and no reload is queued.
        currentCoroutineContext().ensureActive()
        if (imported) {
            PlaylistDao(this).markServerImportCompleted(playlist.id)
            // Only playlists recognised as Xtream without being declared so are flagged for a
            // pending update.
            if (candidate != null && !isDeclaredXtream) {
                PlaylistRepository(this).markPendingUpdate(playlist.id)
            }
            PlaylistAutoReloadManager.enqueue(this)
            onProgress(1.0f, getString(R.string.refresh_playlist_success))
        }
        return imported
    }

    /**
     * Skipped while a refresh is busy. The result is always logged, but only a Success result is
     * handled, and without a toast.
     */
    private suspend fun syncSilently() {
        if (isBusy()) return
        val result = withContext(Dispatchers.IO) {
            PlaylistSyncManager.syncNow(this@PlaylistManagementActivity)
        }
        PlaylistSyncManager.logResult(result)
        if (result !is PlaylistSyncResult.Success) return
        handleSyncResult(result, false)
    }

    suspend fun handleSyncResult(result: PlaylistSyncResult.Success, showToast: Boolean) {
        // The IO switch is avoided when there is nothing to import.
        val importedCount = if (result.report.availableForImport.isEmpty()) {
            0
        } else {
            withContext(Dispatchers.IO) {
                // The account's playlists that are not on this device yet are added to it.
                PlaylistSyncRepository(this@PlaylistManagementActivity)
                    .importServerPlaylists(result.report.availableForImport)
            }
        }

        val report = result.report
        // Any positive count or a quota change adds one; for example, uploaded 0 and downloaded 2
        // raises the counter from 3 to 4.
        if (importedCount > 0 || report.uploaded > 0 || report.downloaded > 0 ||
            report.deletedLocally > 0 || report.reconciledLegacy > 0 || report.quotaChanged
        ) {
            syncCountState.value = getSyncCount() + 1
        }

        // Checked after the import, so playlists just added from the server count as local ones.
        val hasPlaylists = withContext(Dispatchers.IO) {
            PlaylistRepository(this@PlaylistManagementActivity).loadAll().isNotEmpty()
        }
        // Without any local playlist the user is sent back to the input screen.
        if (!hasPlaylists) {
            startActivity(
                Intent(this, PlaylistInputActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
            // Same no-animation pattern as finishToHome, but without clearing the task: this
            // activity simply finishes after starting the input screen.
            overridePendingTransition(0, 0)
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // Failed operations cause another background sync to be queued.
        if (result.report.failedOperations > 0) {
            PlaylistSyncManager.enqueue(this)
        }
        if (showToast) {
            resultState.value = ToastState(
                getString(R.string.refresh_playlist_success),
                MessageType.SUCCESS,
                true
            )
        }
    }

    /**
     * The private constructor leaves the companion's launch as the only entry point. Its
     * transition override applies only when the context is an Activity.
     */
    class Launcher private constructor() {
        companion object {
            fun launch(context: Context) {
                val intent = Intent(context, PlaylistManagementActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                context.startActivity(intent)
                (context as? Activity)?.overridePendingTransition(0, 0)
            }
        }

    }

    /**
     * Same locale wrapping as PlaylistInputActivity, so both screens resolve resources in the
     * saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguagePreferenceManager.getSavedLanguage(newBase) ?: "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)

        val config = newBase.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        val updated = newBase.createConfigurationContext(config)
        super.attachBaseContext(updated)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImeHelper.attach(ImeListener(this))

        val savedLang = LanguagePreferenceManager.getSavedLanguage(this) ?: "en"
        val layoutDirection =
            if (savedLang == "fa" || savedLang == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr
        // Evaluated once per onCreate rather than inside composition.
        val isTv = DeviceInfoProvider(this).isTv()

        setContent {
            CompositionLocalProvider(
                LocalLayoutDirection provides layoutDirection,
                LocalActivity provides this
            ) {
                PlaylistScreenWrapper(savedLang, isTv, this)
            }
        }

        // Runs in lifecycleScope, so the silent sync is cancelled together with the activity.
        lifecycleScope.launch {
            syncSilently()
        }
    }

    companion object {
        /** Read by the compiled lambdas of this screen; no flags are set. */
        const val DEFAULT_INT = 0
    }
}
