/*
 * Each invocation stores the same bound channel as the current value of selectedState.
 */
package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelSelectCallback(
    val channel: ChannelItem,
    val selectedState: androidx.compose.runtime.MutableState<ChannelItem?>) : Function0<Unit> {
    override operator fun invoke() {
        selectedState.value = channel
    }
}
