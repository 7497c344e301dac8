/*
 * Loads the current playlist and the logged-in user on the IO dispatcher. It then fills the
 * settings UI state with the playlist options, the account email, the device name and the app
 * version in a single update.
 */
package app.settings

import android.os.Build
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun SettingsViewModel.loadSettings() {
    val context = appContext
    val playlist = withContext(Dispatchers.IO) {
        playlistDao.getById(playlistId)
    }

    // A missing playlist emits an error string resource and returns early, leaving the UI state
    // unchanged.
    if (playlist == null) {
        eventChannel.emit(R.string.error_load_settings)
        return
    }

    val packageInfo = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
    // Falls back to "1.0.0" when the package lookup throws or versionName is null.
    val versionName = packageInfo?.versionName ?: "1.0.0"
    val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

    val user = withContext(Dispatchers.IO) {
        userDao.getLoggedInUser()
    }
    val email = user?.email ?: ""

    mutableUiState.update {
        it.copy(
            isAutoplayNext = playlist.autoplayNextEpisode,
            isParentalLockEnabled = playlist.parentalLockEnabled,
            bufferSize = playlist.bufferSize,
            accountEmail = email,
            deviceName = deviceName,
            appVersion = versionName
        )
    }
}
