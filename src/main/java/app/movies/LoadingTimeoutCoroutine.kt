package app.movies

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Watchdog du chargement : si l'état reste à "chargement" pendant 15 s, on passe à l'état d'erreur.
 */
suspend fun loadingTimeout(
    loadStatus: MutableState<PlaybackError>,
    pinInput: MutableState<String>
) {
    // The watchdog also needs a non-empty pinInput to start.
    if (loadStatus.value == PlaybackError.LOADING && pinInput.value.length > 0) {
        delay(15000L)
        // This is checked again so that a finished load is not overwritten.
        if (loadStatus.value == PlaybackError.LOADING) {
            loadStatus.value = PlaybackError.ERROR
        }
    }
}
