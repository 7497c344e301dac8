/*
 * Turns off the view's keep-screen-on flag when the owning effect is disposed.
 */
package app.tv.movies

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposable(
        val view: View
) : DisposableEffectResult {
    override fun dispose() {
        view.setKeepScreenOn(false)
    }
}
