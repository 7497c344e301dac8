/*
 * Disposal result that clears the keep-screen-on flag from the window; with a null window, dispose
 * does nothing.
 */
package app.series.ui

import android.view.Window
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

class WindowFlagClearer(window: Window?) : DisposableEffectResult {
    private val windowRef = window

    override fun dispose() {
        windowRef?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
