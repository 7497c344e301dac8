package app.livetv2

import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelSelectAction(val callback: Function<*>, val selectedState: d1.e2_2<Boolean>, val kind: Int) : Function1<Any?, Any?> {
    private operator fun invoke(it: w1.k0_2) {
        selectedState.value = it.d()
        @Suppress("UNCHECKED_CAST")
        if (it.d()) (callback as () -> Any?)()
    }

    private operator fun invoke(ch: ChannelItem) {
        @Suppress("UNCHECKED_CAST")
        (callback as (ChannelItem) -> Any?)(ch)
        setInfoOpen(selectedState, false)
    }

    /**
     * kind 0 expects a ChannelItem and any other kind expects w1.k0_2; any other argument type
     * throws ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> invoke(p1 as ChannelItem)
            else -> invoke(p1 as w1.k0_2)
        }
        return Unit
    }
}
