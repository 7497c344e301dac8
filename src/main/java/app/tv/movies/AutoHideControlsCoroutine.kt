/*
 * Hides the player controls after ten seconds, but only if, at the moment it is invoked, they are
 * shown and nothing is playing, loading, open as a menu or seeking.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideControlsCoroutine(
        val controlsVisible: MutableState<Boolean>,
        val isPlaying: MutableState<Boolean>,
        val isLoading: MutableState<Boolean>,
        val isMenuOpen: MutableState<Boolean>,
        val isSeeking: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (controlsVisible.value && !isPlaying.value && !isLoading.value && !isMenuOpen.value && !isSeeking.value) {
            delay(10000)
            controlsVisible.value = false
        }
    }
}
