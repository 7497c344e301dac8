/*
 * Keeps the screen on while the effect is active. When run, it adds the keep-screen-on flag to the
 * window. On API levels from P up to, but not including, VANILLA_ICE_CREAM it also passes the
 * window attributes through WindowAttributesCompat. It returns a WindowFlagClearer for the same
 * window as the disposal result.
 */
package app.series.ui

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.compat.WindowAttributesCompat

class KeepScreenOnEffect(
    private val window: Window?
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(
        DisposableEffect: DisposableEffectScope
    ): DisposableEffectResult {

        // A null window skips every window call, yet a clearer is still returned.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
        ) {
            window?.attributes?.let {
                WindowAttributesCompat.update(it)
                // The attributes are set back onto the window because changing the object alone
                // does not apply it.
                window.attributes = it
            }
        }

        return WindowFlagClearer(window)
    }
}
