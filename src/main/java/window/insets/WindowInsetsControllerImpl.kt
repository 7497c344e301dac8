/*
 * Implements the bar controller on WindowInsetsControllerCompat for a given view and window.
 */
package window.insets

import android.view.View
import android.view.Window

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class WindowInsetsControllerImpl(
    view: View,
    window: Window?,
) : WindowInsetsController {

    /**
     * Null when no window is given, in which case every show and hide call below does nothing.
     */
    private val compat = window?.let { WindowInsetsControllerCompat(it, view) }

    /**
     * The systemBars type covers status and navigation bars in one call.
     */
    override fun showBars() {
        compat?.show(WindowInsetsCompat.Type.systemBars())
    }

    override fun hideStatusBars() {
        compat?.hide(WindowInsetsCompat.Type.statusBars())
    }

    override fun hideNavigationBars() {
        compat?.hide(WindowInsetsCompat.Type.navigationBars())
    }
}
