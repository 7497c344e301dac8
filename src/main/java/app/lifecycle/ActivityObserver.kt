package app.lifecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.immersive.FullscreenActivity2

/**
 * Added by the full-screen Activities: a dialog or another app may bring the system bars back, so
 * they are hidden again each time the Activity resumes.
 */
class ActivityObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        (activity as? FullscreenActivity2)?.applyImmersiveMode()
    }
}
