/*
 * Holds the attach and restore flags, a provider registry, an optional restored bundle and
 * insertion-ordered components for one saved-state owner. performAttach may succeed only once, and
 * only while the owner's lifecycle is still INITIALIZED.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

public class SavedStateController(public val owner: SavedStateOwner, val onAttachCallback: () -> Unit) {
    var restored = false
    var attached = false
    var allowRestore = true
    val providers = ProviderRegistry()
    public var restoredState: Bundle? = null
    val components = LinkedHashMap<String, Any>()


    public fun performAttach() {
        if (owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " + "owner's initialization stage"
            )
        }
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        // The callback runs before the observer is added and before the flag is set, so a callback
        // that throws leaves the controller unattached.
        onAttachCallback()

        owner.lifecycle.addObserver(AttachObserver(this))
        attached = true
    }
}
