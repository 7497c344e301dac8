/*
 * One callback type with two behaviours, chosen by the secondary constructor that built it. Mode 0
 * stores a Boolean and bumps a counter when that Boolean is true. Mode 1 forwards a channel to the
 * callback and then closes the audio menu.
 */
package app.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelSelectLambda private constructor(
    val mode: Int,
    val state: MutableState<Boolean>,
    val callback: Any,
) : (Any?) -> Unit {
    constructor(counter: MutableIntState, state: MutableState<Boolean>) : this(
        mode = 0,
        state = state,
        callback = counter
    )

    constructor(state: MutableState<Boolean>, callback: (ChannelItem) -> Unit) : this(
        mode = 1,
        state = state,
        callback = callback
    )

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 casts its argument to Boolean, and any other type throws
                // ClassCastException. The counter rises only on true, so passing false leaves it
                // unchanged.
                val checked = value as Boolean
                state.value = checked
                if (checked) {
                    val counter = callback as MutableIntState
                    counter.intValue++
                }
            }

            else -> {
                // The channel is handed to the callback before the menu state is set to closed.
                val channel = value as ChannelItem
                (callback as (ChannelItem) -> Unit).invoke(channel)
                setAudioMenuOpen(state, false)
            }
        }
    }
}
