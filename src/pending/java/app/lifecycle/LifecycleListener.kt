/*
 * Declares a single state-change callback, plus a factory whose shared FACTORY instance builds
 * LifecycleListenerImpl objects from a target and a source.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleObserver as LifecycleSource

interface LifecycleListener {
    fun onStateChanged()


    /**
     * Creates [LifecycleListener] instances.
     */
    interface Factory {
        fun create(target: LifecycleTarget, source: LifecycleSource): LifecycleListener
        companion object {
            @JvmField
            val FACTORY: LifecycleListenerImpl.Factory = LifecycleListenerImpl.Factory()
        }
    }
}
