package app.immersive

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * The helper a full-screen Activity builds from itself and attaches in onCreate (its callers name
 * it ActivityController, SystemBarsController, ImeListener, ActivityHost): the system bars stay
 * hidden, and the window resizes for the keyboard so focused fields stay in view.
 */
class SystemBarsController(private val activity: Activity) {
    fun attach() {
        (activity as? FullscreenActivity2)?.applyImmersiveMode()
        @Suppress("DEPRECATION")
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Hides the bars again (the series screen calls it after each recomposition). */
    fun hideSystemBars() = attach()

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

/** The controller of the Activity this composition runs in. */
@Composable
fun rememberSystemBarsController(): SystemBarsController {
    val activity = LocalContext.current as Activity
    return remember(activity) { SystemBarsController(activity) }
}
