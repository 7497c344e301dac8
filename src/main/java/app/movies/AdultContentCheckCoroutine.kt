package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine: checks internet and adult content before playing a movie.
 *
 * Flow:
 * 1. Check for full internet access
 *    ├── Yes → Check if movie is adult content
 *    │         ├── Yes → Check if parental lock enabled on playlist
 *    │         │         ├── Yes → Store pending movie, show parental lock dialog
 *    │         │         └── No  → Play immediately via onPlay()
 *    │         └── No  → Play immediately via onPlay()
 *    └── No  → Show "no internet" dialog
 */
internal suspend fun CoroutineScope.checkAdultContent(
    context: Context,
    infoPanelBottom: MovieItem,
    screenVisible: (MovieItem) -> Unit,
    playlistId: MutableState<PlaylistEntity?>,
    selectedCategory: MutableState<MovieItem?>,
    playlistViewModel: MutableState<Boolean>,
    isResetProgressVisible: MutableState<Boolean>,
) {
    // Any exception, including one from the connectivity check, is printed and swallowed and
    // leaves every flag unchanged.
    try {
        // has full internet access
        val hasInternet = NetworkUtils.hasFullInternetAccess(context)
        val hasInet = hasInternet
        if (hasInet) {
            // Check if movie has adult content
            val isAdult = infoPanelBottom.isAdult
            // A movie that is not adult skips the lock check and plays at once.
            if (isAdult) {
                // Check parental lock on playlist
                val playlist = playlistId.value
                // With a null playlist there is no lock to read, so an adult movie plays directly.
                if (playlist != null) {
                    val lockEnabled = playlist.parentalLockEnabled
                    if (lockEnabled) {
                        // Store pending movie (to be played after parental lock unlock)
                        selectedCategory.value = infoPanelBottom
                        // Show parental lock dialog
                        playlistViewModel.value = true
                        // Returning here keeps screenVisible from running, and the stored movie
                        // waits in selectedCategory.
                        return
                    }
                }
            }
            // Safe to play — either not adult content or lock disabled
            screenVisible(infoPanelBottom)
        } else {
            // No internet — show "no internet" dialog
            isResetProgressVisible.value = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
