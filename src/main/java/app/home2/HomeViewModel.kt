/*
 * Holds the home screen's state for the default playlist and runs the two jobs that change it: a
 * manual refresh and a check before navigation. refreshPlaylist and validateAndNavigate each
 * return early while isRefreshing is true, then set it, store their coroutine in refreshJob and
 * clear the progress fields in a finally block. Both pick the playlist through findDefaultPlaylist
 * and send a navigation event when there is none. The sync path runs from runRefresh through
 * ReloadPlaylistSuccess, which may call syncItem. syncItem imports either Xtream credentials or
 * downloaded M3U text, and its progress callbacks update the Compose state that the screen reads.
 */
package app.home2

import android.app.Application
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ui.components.MessageType
import app.ui.components.ToastState
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistReloadPolicy
import com.selnetia.core_data.xtream.XtreamDetector
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Because this is a getter, every access calls LanguagePreferenceManager.localized again, so
     * strings follow the current language preference rather than one captured at construction.
     */
    internal val appContext get() = LanguagePreferenceManager.localized(getApplication())
    internal val playlistRepository by lazy { PlaylistRepository(application) }
    internal val playlistDao by lazy { PlaylistDao(application) }
    private val xtreamRepository by lazy { XtreamRepository(application) }
    private val m3uRepository by lazy { M3UImportRepository(application) }
    private val appDatabase by lazy { DatabaseHelper.getInstance(application) }

    var selectedItem by mutableStateOf<PlaylistItem?>(null)
        internal set
    var isRefreshing by mutableStateOf(false)
        private set
    var isLoading by mutableStateOf(false)
        internal set
    var statusMessage by mutableStateOf("")
        private set
    var importProgress by mutableStateOf<Float?>(null)
        private set
    /**
     * Held as raw MutableState fields rather than delegated properties, so callers outside this
     * class can read and clear them directly.
     */
    @JvmField val lastError = mutableStateOf<String?>(null)
    /** Set when the default playlist's account has expired; the compiled lambdas clear it. */
    @JvmField val expiryMessage = mutableStateOf<String?>(null)
    @JvmField val errorMessage = mutableStateOf<String?>(null)
    /** The IPTV account of the selected playlist, shown on the phone's account dialog. */
    @JvmField val accountInfo = mutableStateOf<app.account.ProviderWiringRegistry.AccountInfo?>(null)
    @JvmField internal var refreshJob: Job? = null
    @JvmField internal val messageFlow = MutableStateFlow(ToastState("", MessageType.SUCCESS, false))
    val messages = messageFlow.asStateFlow()
    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills.
     * receiveAsFlow gives each event to a single collector, so a navigation request is handled
     * once.
     */
    private val navigationChannel = Channel<Unit>(Channel.BUFFERED)
    val navigationEvents = navigationChannel.receiveAsFlow()


    /**
     * Prefers the playlist flagged as default and otherwise falls back to the first stored one. It
     * returns null only when the repository has no playlists.
     */
    internal fun findDefaultPlaylist(): PlaylistItem? {
        val items = playlistRepository.loadAll()
        return items.firstOrNull { it.isDefault } ?: items.firstOrNull()
    }

    /**
     * Run from the finally blocks so that success, failure and cancellation all leave the screen
     * without a stale spinner or progress bar.
     */
    private fun resetRefreshState() {
        isRefreshing = false
        statusMessage = ""
        importProgress = null
    }

    /**
     * Returns false without any network work when the URL is null or blank. A URL the detector
     * verifies as Xtream is imported through its credentials, and only a successful import marks
     * the playlist as pending update. Any other URL is downloaded as M3U text and imported into
     * the existing playlist id.
     */
    internal suspend fun syncItem(entity: PlaylistEntity, userId: Int): Boolean {
        val url = entity.playListUrl?.takeIf { it.isNotBlank() } ?: return false
        val verified = XtreamDetector.detectVerifiedM3uUrl(url)
        return if (verified != null) {
            val success = importXtreamCredentials(entity, userId, verified.username, verified.password, verified.portalBase)
            if (success) playlistRepository.markPendingUpdate(entity.id)
            success
        } else {
            setImportProgress(0f, appContext.getString(R.string.analysis_downloading))
            val (rawText, downloadInfo) = m3uRepository.downloadM3UWithRetry(url) { pct ->
                val percent = pct.coerceIn(0f, 100f)
                setImportProgress(
                    percent / 100f,
                    appContext.getString(R.string.analysis_downloading_percent, percent.toInt())
                )
            }
            // Empty or blank downloaded text counts as a failure and is never passed to the
            // importer. Otherwise success means the importer returned a non-null result.
            if (rawText.isNullOrBlank()) false
            else m3uRepository.importIntoExistingFromRawText(
                entity.id,
                userId,
                entity.playListName,
                downloadInfo,
                rawText,
                entity.playlistType
            ) { _, message -> statusMessage = message } != null
        }
    }
    internal fun isXtreamType(entity: PlaylistEntity): Boolean {
        // Trimming and lowercasing first means a stored type such as " Xtream Codes " becomes
        // "xtream codes" and matches. A null type is never Xtream.
        val type = entity.playlistType?.trim()?.lowercase() ?: return false
        return type in listOf("xc", "xtream", "xtream codes", "xtream-codes", "xtream_codes", "xtreamcodes")
    }
    private suspend fun runRefresh(
        item: PlaylistItem
    ): Boolean {

        // Returns whether the reload succeeded. Every non-cancellation failure is reported through
        // showRefreshResult inside this method, so callers only need the boolean.
        return try {

            statusMessage = appContext.getString(R.string.sync_playlist)

            // Reads the playlist again by id, because the item passed in may be stale. If it was
            // deleted, a navigation event is sent and nothing is synced.
            val freshItem = withContext(Dispatchers.IO) {
                playlistRepository.loadAll().firstOrNull { it.id == item.id }
            }

            if (freshItem == null) {
                navigationChannel.send(Unit)
                return false
            }

            selectedItem = freshItem

            val success = withContext(Dispatchers.IO) {
                ReloadPlaylistSuccess(freshItem, this@HomeViewModel).invoke(this)
            }

            // Checks for cancellation after the IO work, so a job cancelled during the reload
            // neither changes selectedItem nor shows a result message.
            coroutineContext.ensureActive()

            if (success) {
                // After a successful sync the row is read once more so selectedItem reflects the
                // newly imported data before auto-reload is enqueued.
                selectedItem = withContext(Dispatchers.IO) {
                    playlistRepository.loadAll().firstOrNull { it.id == freshItem.id }
                }
                PlaylistAutoReloadManager.enqueue(appContext)
            }

            showRefreshResult(success)

            success

        } catch (e: Exception) {

            // Rethrowing keeps coroutine cancellation working. Without it, a cancelled refresh
            // would be reported as a failed one.
            if (e is CancellationException) throw e

            showRefreshResult(false)

            false
        }
    }
    private fun setImportProgress(progress: Float, message: String) {
        // Progress callbacks may arrive from background threads, so updates are posted to the main
        // dispatcher. They are dropped once refreshJob is no longer active, which stops a late
        // callback from overwriting the state reset in finally.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (refreshJob?.isActive == true) {
                importProgress = progress.coerceIn(0f, 1f)
                statusMessage = message
            }
        }
    }
    internal suspend fun importXtreamCredentials(
        entity: PlaylistEntity,
        userId: Int,
        username: String,
        password: String,
        serverUrl: String
    ): Boolean {
        // Progress callbacks write statusMessage directly using text built from the stage and
        // count. The import counts as successful only when it reports more than zero.
        val count = xtreamRepository.importIntoExistingFromXtreamCredentials(
            playlistId = entity.id,
            userId = userId,
            username = username,
            password = password,
            server = serverUrl,
            name = entity.playListName
        ) { _, stage, count ->
            statusMessage = app.playlist.ui.syncStageText(appContext, stage, count)
        }
        return count > 0
    }
    fun refreshPlaylist() {
        // Ignores taps while a refresh or validation is already running, because both share
        // isRefreshing and refreshJob.
        if (isRefreshing) return

        // Old error and expiry messages are cleared before the new attempt, so any message shown
        // afterwards belongs to this run.
        expiryMessage.value = null
        errorMessage.value = null
        isRefreshing = true
        statusMessage = appContext.getString(R.string.sync_playlist)
        importProgress = null

        refreshJob = viewModelScope.launch {
            try {
                val item = withContext(Dispatchers.IO) {
                    findDefaultPlaylist()
                }
                if (item == null) {
                    navigationChannel.send(Unit)
                    return@launch
                }
                runRefresh(item)

            } catch (e: Exception) {
                if (e is CancellationException) throw e
                showRefreshResult(false)
            } finally {
                resetRefreshState()
            }
        }
    }
    /**
     * A success is shown as a one-shot toast through messageFlow. A failure is shown as a
     * persistent error built from two strings joined by a newline.
     */
    private fun showRefreshResult(success: Boolean) {
        if (success) {
            messageFlow.value = ToastState(
                appContext.getString(R.string.refresh_playlist_success),
                MessageType.SUCCESS,
                true
            )
        } else {
            errorMessage.value = appContext.getString(R.string.refresh_playlist_failed) +
                    "\n" +
                    appContext.getString(R.string.error_server_unreachable)
        }

    }
    /**
     * Kiểm tra playlist mặc định (tải lại nếu đã đến hạn).
     * onValid chỉ chạy khi mọi thứ hợp lệ.
     */
    fun validateAndNavigate(onValid: () -> Unit) {
        // Uses the same guard as refreshPlaylist. The local statusMessage below shadows the
        // property, which is why the property is assigned through this.
        if (isRefreshing) return

        val statusMessage = appContext.getString(R.string.analysis_check_url)
        errorMessage.value = null
        isRefreshing = true
        this.statusMessage = statusMessage
        importProgress = null

        refreshJob = viewModelScope.launch {
            var isValid = false

            try {
                val item = withContext(Dispatchers.IO) {
                    findDefaultPlaylist()
                }
                selectedItem = item

                if (item == null) {
                    isValid = false
                    navigationChannel.send(Unit)
                } else {
                    val freshEntity = withContext(Dispatchers.IO) {
                        playlistDao.getById(item.id)
                    } ?: throw IllegalStateException("Playlist missing")

                    // The entity is read directly from the DAO because lastReloadAt decides
                    // whether a reload is due. A missing row throws, and the catch block reports
                    // it as unreachable.
                    val lastReloadAt = freshEntity.lastReloadAt

                    val mustForceRefresh = PlaylistReloadPolicy.isDue(
                        lastSyncMs = lastReloadAt
                    )

                    val success = if (mustForceRefresh) {
                        // A due reload goes through runRefresh, which reports failure via error
                        // rather than expiryMessage.
                        runRefresh(item)
                    } else {
                        when {
                            // Non-Xtream playlists that are not due pass without any network call.
                            !isXtreamType(freshEntity) -> true
                            else -> {
                                val exp = withContext(Dispatchers.IO) {
                                    xtreamRepository.getAccountStatusOnly(
                                        playlistId = freshEntity.id,
                                        user = requireNotNull(freshEntity.urlUsername),
                                        pass = requireNotNull(freshEntity.urlPassword),
                                        server = requireNotNull(freshEntity.urlUrl)
                                    )
                                }
                                // The expiry value is compared in seconds. For example, with exp
                                // 1,700,000,000 and a current time of 1,700,000,000,500 ms
                                // (1,700,000,000 s), the account counts as expired because the
                                // comparison uses <=. A null or non-positive value is treated as
                                // no expiry.
                                if (exp != null && exp > 0) {
                                    val isExpired =
                                        exp <= System.currentTimeMillis() / 1000L

                                    if (isExpired) {
                                        expiryMessage.value =
                                            appContext.getString(R.string.error_account_expired)
                                    }

                                    !isExpired
                                } else {
                                    true
                                }
                            }
                        }
                    }

                    isValid = success
                }

            } catch (e: Exception) {

                if (e is CancellationException) throw e

                // An exception whose message is exactly "ACCOUNT_EXPIRED" shows the expired text.
                // Every other failure shows the unreachable text.
                expiryMessage.value =
                    appContext.getString(
                        if (e.message == "ACCOUNT_EXPIRED")
                            R.string.error_account_expired
                        else
                            R.string.error_server_unreachable
                    )
                isValid = false

            } finally {
                resetRefreshState()
            }

            // This runs after finally, so isRefreshing is already false when onValid runs on the
            // view model's scope. Cancellation skips this line because it is rethrown above.
            if (isValid) onValid()
        }
    }
}
