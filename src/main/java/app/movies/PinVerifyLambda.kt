/*
 * Verifies a parental-lock PIN for a movie. A PIN equal to the playlist's stored PIN unlocks,
 * clears the error and passes any pending movie to onUnlock. Any other PIN sets the incorrect-PIN
 * message. Exceptions, including ones thrown by onUnlock, are printed and swallowed.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.R

class PinVerifyLambda(
    val context: Context,
    val playlistState: MutableState<PlaylistEntity?>,
    val lockedState: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val movieState: MutableState<MovieItem?>,
    val onUnlock: (MovieItem) -> Unit,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        try {
            val matches = pin == playlistState.value?.parentalLockPin

            if (matches) {
                lockedState.value = false
                errorMessage.value = null
                // With no pending movie the lock still opens, but onUnlock is not called.
                movieState.value?.let { movie -> onUnlock(movie) }
            } else {
                errorMessage.value = context.getString(R.string.parental_lock_error_incorrect_pin)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
