/*
 * Submit callback for a parental PIN dialog, comparing the entered PIN with the current playlist's
 * parentalLockPin.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.R

internal class ParentalPinSubmit(
    private val playlistState: MutableState<PlaylistEntity?>,
    private val pinDialogState: MutableState<Boolean>,
    private val pinErrorState: MutableState<Int?>,
    private val pendingMovieState: MutableState<MovieItem?>,
    private val onPinConfirmed: (MovieItem) -> Unit,
) : (String) -> Unit {
    override fun invoke(enteredPin: String) {
        // With no playlist the comparison fails, so the incorrect-PIN message is shown.
        if (enteredPin == playlistState.value?.parentalLockPin) {
            pinDialogState.value = false
            pinErrorState.value = null
            // The pending movie is handed on before being cleared; with none pending, the dialog
            // still closes.
            pendingMovieState.value?.let(onPinConfirmed)
            pendingMovieState.value = null
        } else {
            pinErrorState.value = R.string.parental_lock_error_incorrect_pin
        }
    }
}
