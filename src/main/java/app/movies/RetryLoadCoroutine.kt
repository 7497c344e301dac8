package app.movies

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Nouvelle tentative automatique après une erreur de chargement : compte à rebours de 5 s (compteur
 * mis à jour chaque seconde), puis incrément du nombre de tentatives et retour à l'état "chargement".
 * Rien ne se passe si loadedState passe à vrai entre-temps ou si 3 tentatives ont déjà eu lieu.
 */
suspend fun retryLoad(
    retryAttempts: MutableIntState,
    retryCounter: MutableIntState,
    loadedState: MutableState<Boolean>,
    loadStatus: MutableState<PlaybackError>
) {
    // Nothing happens once three attempts have been made, or when the status is anything other
    // than ERROR.
    if (!loadedState.value && loadStatus.value == PlaybackError.ERROR && retryAttempts.intValue < 3) {
        var countdown = 5
        while (countdown > 0 && !loadedState.value) {
            // The counter reads 5, 4, 3, 2, 1 over five seconds, then drops to 0.
            retryCounter.intValue = countdown
            delay(1000L)
            countdown--
        }
        // This is checked again after the wait, because loading may have finished during the
        // countdown.
        if (!loadedState.value) {
            retryCounter.intValue = 0
            retryAttempts.intValue++
            loadStatus.value = PlaybackError.LOADING
        }
    }
}
