package app.livetv

import androidx.compose.runtime.DisposableEffectResult

/**
 * A [DisposableEffectResult] that does nothing on disposal.
 */
class NoOpDisposable : DisposableEffectResult {
    /**
     * Releases nothing, so calling it any number of times has no effect.
     */
    override fun dispose() {}
}
