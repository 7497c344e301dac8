package app.immersive

import android.app.Activity
import android.view.WindowManager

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
