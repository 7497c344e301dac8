/*
 * Wraps one untyped callback in a single-argument function that takes a different path depending
 * on kind, using one shared Boolean state on both paths.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelSelectAction(val callback: Function<*>, val selectedState: MutableState<Boolean>, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Writes the focus flag before the callback runs, so selectedState is already true inside it.
     * Losing focus sets the flag to false and skips the callback.
     */
    private operator fun invoke(it: FocusState) {
        selectedState.value = it.isFocused
        @Suppress("UNCHECKED_CAST")
        if (it.isFocused) (callback as () -> Any?)()
    }

    /**
     * Calls the callback with the channel first, then passes selectedState and false to
     * setInfoOpen.
     */
    private operator fun invoke(ch: ChannelItem) {
        @Suppress("UNCHECKED_CAST")
        (callback as (ChannelItem) -> Any?)(ch)
        setInfoOpen(selectedState, false)
    }

    /**
     * kind 0 expects a ChannelItem and any other kind expects a FocusState; any other argument type
     * throws ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> invoke(p1 as ChannelItem)
            else -> invoke(p1 as FocusState)
        }
        return Unit
    }
}
