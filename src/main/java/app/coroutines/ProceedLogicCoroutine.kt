/*
 * Runs the splash screen's startup sequence and ends by routing to one screen. It checks
 * connectivity, fetches an API token, validates any stored session, then asks the server for an
 * app mode. Limited mode on a TV-type device opens the local player. Otherwise the session result
 * picks between the welcome screen and the activity's start destination, and a valid session first
 * syncs playlists and may reload the default playlist. UI updates are wrapped in Dispatchers.Main,
 * and every exit path sets the status to 1 before navigating.
 */
package app.coroutines

import android.content.Context
import android.util.Log
import com.selnetia.core_data.api.internal.authentication.AuthenticationRepository
import com.selnetia.core_data.api.internal.login.AppModeRequest
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.SessionRepository
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncRepository
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.SplashActivity
import com.selnetia.smartifyiptvplayer.presentation.localplayer.LocalPlayerActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ProceedLogicCoroutine(splashActivity: SplashActivity) {
    withContext(Dispatchers.Main) { splashActivity.setStatus(0.6f) }
    splashActivity.checkInternetAccess()
    Log.d(splashActivity.logTag, "Fetching API token...")
    // The token is fetched before the session check and the app-mode request, since both run after
    // this point.
    AuthenticationRepository(splashActivity).fetchToken()

    withContext(Dispatchers.Main) { splashActivity.setStatus(0.7f) }
    val sessionRepository = SessionRepository(splashActivity)
    // Only verify the stored session up front when a user is logged in
    val startupSession = if (UserDao(splashActivity).loggedInUser != null) {
        sessionRepository.checkSession(forceRemoteValidation = true)
    } else {
        null
    }
    // A rejected session goes straight to the welcome screen, skipping the app-mode check, so even
    // a limited-mode TV never reaches the local player here.
    if (startupSession is SessionRepository.SessionResult.Invalid) {
        Log.i(splashActivity.logTag, "Stored session was rejected before app-mode routing")
        withContext(Dispatchers.Main) {
            splashActivity.setStatus(1f)
            splashActivity.navigateTo(WelcomeActivity::class.java)
        }
        return
    }

    // 2. App Mode Check
    var appMode = "normal"
    try {
        val deviceInfoProvider = DeviceInfoProvider(splashActivity)
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        val response = LoginApiProvider.provide(splashActivity)
            ?.checkAppMode(AppModeRequest(deviceType = deviceInfo.deviceType))

        if (response?.result == "Success") {
            // A Success response with a null appMode stores "normal", overwriting any earlier
            // stored mode.
            appMode = response.appMode ?: "normal"
            Log.d(splashActivity.logTag, "App Mode fetched: $appMode")

            // Store app mode
            splashActivity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("app_mode", appMode)
                .apply()
        }
    } catch (e: Exception) {
        Log.e(splashActivity.logTag, "App mode check failed", e)
        // Fallback to stored mode or default normal
        val stored = splashActivity.getSharedPreferences(
            "app_prefs",
            Context.MODE_PRIVATE
        ).getString("app_mode", "normal")
        // The stored value is used only when the request throws. With nothing stored, the default
        // "normal" applies.
        appMode = stored ?: "normal"
    }

    // 3. Handle Limited Mode
    val deviceInfoProvider = DeviceInfoProvider(splashActivity)
    val deviceType = deviceInfoProvider.getDeviceInfo().deviceType
    // Only these two device types count as TV. For example, "limited" with a "mobile" device type
    // continues to the session check.
    val isTV = deviceType == "tv" ||
            deviceType == "firestick"

    if (appMode == "limited" && isTV) {
        Log.i(splashActivity.logTag, "App is in LIMITED mode. Navigating to LocalPlayerActivity")
        withContext(Dispatchers.Main) {
            splashActivity.setStatus(1f)
            delay(800)
            splashActivity.navigateTo(LocalPlayerActivity::class.java)
        }
        return
    }

    // 4. Check Session (for Normal Mode)
    withContext(Dispatchers.Main) { splashActivity.setStatus(0.8f) }
    splashActivity.checkInternetAccess()
    Log.d(splashActivity.logTag, "Checking user session...")

    // When no user was logged in, startupSession is null and the session is checked here for the
    // first time.
    val sessionResult = startupSession ?: sessionRepository.checkSession(forceRemoteValidation = true)
    Log.d(splashActivity.logTag, "Session result: $sessionResult")

    when (sessionResult) {
        is SessionRepository.SessionResult.Valid -> {
            val currentUserId = UserDao(splashActivity).loggedInUser?.id
            if (currentUserId != null) {
                // This runs only when a logged-in user id exists. The returned count is logged
                // only when it is positive.
                val prepared = PlaylistDao(splashActivity)
                    .prepareLegacyPlaylistsForUpgradeSync(currentUserId)
                if (prepared > 0) {
                    Log.i(
                        splashActivity.logTag,
                        "Prepared $prepared legacy playlist row(s) for server reconciliation"
                    )
                }
            }

            // The user and default playlist are read again before the sync, giving a snapshot to
            // compare with the row after the sync.
            val currentUserId2 = UserDao(splashActivity).loggedInUser?.id
            val playlistDao = PlaylistDao(splashActivity)
            val previousDefaultPlaylist = currentUserId2?.let {
                playlistDao.getDefaultPlaylist(it)
            }

            splashActivity.setStatus(0.8f, splashActivity.getString(R.string.sync_playlist))

            // Import and default-playlist reload happen only for a Success result; other results
            // are just logged.
            val syncResult = PlaylistSyncManager.syncNow(splashActivity)
            PlaylistSyncManager.logResult(syncResult)
            if (syncResult is PlaylistSyncResult.Success) {
                if (syncResult.report.availableForImport.isNotEmpty()) {
                    val added = PlaylistSyncRepository(splashActivity)
                        .importServerPlaylists(syncResult.report.availableForImport)
                    Log.i(
                        splashActivity.logTag,
                        "Added $added server playlist(s) to the local device database"
                    )
                }

                // The same id is reread after the sync. Null here, for example a deleted row,
                // skips the reload.
                val updatedDefaultPlaylist = previousDefaultPlaylist?.let {
                    playlistDao.getById(it.id)
                }
                // A reload is considered only when serverRevision grew, e.g. from 3 to 4. An equal
                // or lower revision never triggers one, even if fields differ.
                if (currentUserId2 != null && previousDefaultPlaylist != null && updatedDefaultPlaylist != null &&
                    updatedDefaultPlaylist.serverRevision > previousDefaultPlaylist.serverRevision
                ) {
                    val providerChanged =
                        previousDefaultPlaylist.playListName.trim() != updatedDefaultPlaylist.playListName.trim() ||
                            previousDefaultPlaylist.playlistType?.trim()
                                ?.lowercase() != updatedDefaultPlaylist.playlistType?.trim()?.lowercase() ||
                            previousDefaultPlaylist.playListUrl?.trim() != updatedDefaultPlaylist.playListUrl?.trim() ||
                            previousDefaultPlaylist.urlUsername?.trim() != updatedDefaultPlaylist.urlUsername?.trim() ||
                            previousDefaultPlaylist.urlPassword != updatedDefaultPlaylist.urlPassword ||
                            previousDefaultPlaylist.urlUrl?.trim()
                                ?.trimEnd('/') != updatedDefaultPlaylist.urlUrl?.trim()?.trimEnd('/') ||
                            previousDefaultPlaylist.epgUrl?.trim() != updatedDefaultPlaylist.epgUrl?.trim() ||
                            previousDefaultPlaylist.epgSource != updatedDefaultPlaylist.epgSource

                    if (providerChanged) {
                        Log.i(
                            splashActivity.logTag,
                            "Default playlist ${updatedDefaultPlaylist.id} changed on server; reloading provider content"
                        )
                        // Only the default playlist is reloaded; other playlists changed by the
                        // sync are not re-imported here.
                        splashActivity.importPlaylist(updatedDefaultPlaylist, currentUserId2)
                    }
                }
            }

            // Background reload is scheduled on both the Valid and Error paths, but not when the
            // session is invalid.
            PlaylistAutoReloadManager.enqueue(splashActivity)

            val destination = splashActivity.startDestination
            Log.i(splashActivity.logTag, "Session valid. Navigating to ${destination.simpleName}")
            withContext(Dispatchers.Main) {
                splashActivity.setStatus(1f)
                splashActivity.navigateTo(destination)
            }
        }
        is SessionRepository.SessionResult.Invalid -> {
            Log.i(splashActivity.logTag, "No valid session found. Navigating to WelcomeActivity")
            withContext(Dispatchers.Main) {
                splashActivity.setStatus(1f)
                // The delay runs inside the Main context, so navigation waits 500 ms after the
                // status reaches 1.
                delay(500)
                splashActivity.navigateTo(WelcomeActivity::class.java)
            }
        }
        is SessionRepository.SessionResult.Error -> {
            // A session that could not be verified is treated like a valid one for routing, so
            // local data and the start destination are kept. The playlist sync and default reload
            // are skipped.
            Log.w(
                splashActivity.logTag,
                "Session could not be verified; preserving local data",
                sessionResult.exception
            )

            PlaylistAutoReloadManager.enqueue(splashActivity)

            val destination = splashActivity.startDestination
            withContext(Dispatchers.Main) {
                splashActivity.setStatus(1f)
                splashActivity.navigateTo(destination)
            }
        }
    }
}
