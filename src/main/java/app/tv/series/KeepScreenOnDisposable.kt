/*
 * Turns the view's keep-screen-on flag off when the effect is disposed, letting the screen sleep
 * again.
 */
package app.tv.series

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposable(
    val view: View,
) : DisposableEffectResult {

    override fun dispose() {
        view.keepScreenOn = false
    }
}
