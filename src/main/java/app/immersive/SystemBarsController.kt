package app.immersive

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The helper a full-screen Activity builds from itself and attaches in onCreate (its callers name
 * it ActivityController, SystemBarsController, ImeListener, ActivityHost): the system bars stay
 * hidden, and the window resizes for the keyboard so focused fields stay in view.
 */
class SystemBarsController(private val activity: Activity) {
    fun attach() {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** The registry form of the same call (ImeHelper.attach, ActivityHostRegistry.register). */
    companion object Registry {
        @JvmStatic
        fun attach(controller: SystemBarsController) = controller.attach()

        @JvmStatic
        fun register(controller: SystemBarsController) = controller.attach()
    }
}

/** Attaches [controller] to this Activity (setupController, attachController, enableFullscreen). */
fun Activity.setupController(controller: SystemBarsController) = controller.attach()
