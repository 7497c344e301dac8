package app.immersive

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import c.k_2
import c.v_2
import c.x_2
import n4.b1_2
import n4.f0_2
import n4.r2_2

/**
 * Makes the activity fully immersive:
 *  - Status bar and navigation bar hidden (immersive-sticky)
 *  - Screen stays on
 *  - Edge-to-edge content
 */
open class FullscreenActivity2 : k_2() {

    /**
     * v_2.a runs before super.onCreate; keep that order when editing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        v_2.a(this)
        super.onCreate(savedInstanceState)

        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Applies only on API 28 through 34; API 35 and above skip it.
        if (Build.VERSION.SDK_INT >= 28 && Build.VERSION.SDK_INT < 35) {
            x_2.a(window.attributes)
        }

        applyImmersiveMode()

        // Handle cases where the bars are restored (e.g., swipe on older APIs)
        window.decorView.setOnSystemUiVisibilityChangeListener(
            ImmersiveVisibilityListener(
                this
            )
        )
    }

    /**
     * Final so subclasses can't drop the reapply; bars may return when focus is lost.
     */
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) applyImmersiveMode()
    }

    fun applyImmersiveMode() {
        // Let content render under system bars
        b1_2.a(window, false)

        val decorView = window.decorView
        val decorViewHelper = f0_2(decorView)
        // Controller type depends on API level: 35 and up, 30–34, or below 30.
        val controller: r2_2.g_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            r2_2.f_2(window, decorViewHelper)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            r2_2.d_2(window, decorViewHelper)
        } else {
            r2_2.c_2(window, decorViewHelper)
        }

        controller.a(519)
        controller.d()

        // Flags needed for true immersive-sticky behavior:
        // - LAYOUT_* : keep content behind system bars
        // - HIDE_NAVIGATION/FULLSCREEN : hide system bars
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    class ImmersiveVisibilityListener(private val activity: FullscreenActivity2) :
        View.OnSystemUiVisibilityChangeListener {
        override fun onSystemUiVisibilityChange(visibility: Int) {
            // Counts bars as shown if either flag is cleared, e.g. HIDE_NAVIGATION set without
            // FULLSCREEN.
            val visible = (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == NO_FLAGS ||
                    (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == NO_FLAGS
            if (visible) activity.applyImmersiveMode()
        }
    }

    companion object {
        /**
         * Masked visibility bits equal to this mean that flag is cleared.
         */
        const val NO_FLAGS = 0
    }
}
