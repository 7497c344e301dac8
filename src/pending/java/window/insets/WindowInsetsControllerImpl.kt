package window.insets

import android.view.View
import android.view.Window

import n4.r2_2

internal class WindowInsetsControllerImpl(
    view: View,
    window: Window?,
) : WindowInsetsController {

    /**
     * Null when no window was found, which makes every method below a silent no-op.
     */
    private val compat = window?.let { r2_2(view, it) }

    override fun showBars() {
        compat?.a?.d()
    }

    override fun hideStatusBars() {
        compat?.a?.a(1)
    }

    override fun hideNavigationBars() {
        compat?.a?.a(2)
    }
}
