package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** The TV Home's lifecycle hook (LifecycleObserverEffect): [onResume] runs each time Home resumes. */
class OnEventObserver(private val onResume: () -> Unit) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) onResume()
    }
}
