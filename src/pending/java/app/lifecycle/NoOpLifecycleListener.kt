/*
 * Implements the listener with a state-change callback that deliberately does nothing.
 */
package app.lifecycle

class NoOpLifecycleListener : LifecycleListener {
    override fun onStateChanged() {
        // no-op
    }
}
