/*
 * Sorts by the stream-id map comparator first. When two channels map to the same value, it orders
 * them by case-insensitive name.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem

class FallbackStreamIdComparator(
    private val streamIdComparator: StreamIdMapComparator
) : Comparator<ChannelItem> {
    override fun compare(o1: ChannelItem, o2: ChannelItem): Int {
        val primary = streamIdComparator.compare(o1, o2)
        if (primary != 0) return primary
        return String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name)
    }
}
