package app.immersive

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Makes the activity fully immersive:
 *  - Status bar and navigation bar hidden (immersive-sticky)
 *  - Screen stays on
 *  - Edge-to-edge content
 */
open class FullscreenActivity2 : ComponentActivity() {

    /**
     * enableEdgeToEdge runs before super.onCreate; keep that order when editing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Applies only on API 28 through 34; API 35 and above skip it.
        if (Build.VERSION.SDK_INT >= 28 && Build.VERSION.SDK_INT < 35) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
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
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The compat controller picks the implementation for the API level itself.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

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
