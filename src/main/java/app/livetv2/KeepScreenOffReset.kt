package app.livetv2

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

/**
 * Cleans up the keep-screen-on flag when the effect is disposed.
 */
internal class KeepScreenOffReset(
    private val view: View
) : DisposableEffectResult {

    override fun dispose() {
        // Clears the flag so the screen may sleep once this content leaves.
        view.keepScreenOn = false
    }
}
