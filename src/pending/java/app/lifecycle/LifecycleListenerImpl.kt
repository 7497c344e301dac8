package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.FullLifecycleObserver
import androidx.lifecycle.LifecycleObserver as LifecycleSource

class LifecycleListenerImpl(
    val target: LifecycleTarget,
    val source: LifecycleSource
) : LifecycleListener {
    override fun onStateChanged() {
        // Neither source type triggers any work on the target.
        when (source) {
            is FullLifecycleObserver -> {}

            is DefaultLifecycleObserver -> {}
        }
    }

    /**
     * Creates [LifecycleListenerImpl] instances.
     */
    class Factory : LifecycleListener.Factory {
        /**
         * Factory method to create LifecycleListener instances.
         */
        override fun create(target: LifecycleTarget, source: LifecycleSource): LifecycleListener {
            // Every call returns a new listener instance.
            return LifecycleListenerImpl(target, source)
        }

        /**
         * Will return true if both objects to be compared are from this class.
         *
         */
        override fun equals(other: Any?): Boolean {
            // All Factory instances are interchangeable, so any two compare equal.
            return other is Factory
        }

        override fun hashCode(): Int {
            // Hashes by class so that equal factories share one hash code, matching equals.
            return Factory::class.java.hashCode()
        }
    }
}
