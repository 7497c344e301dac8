/*
 * Sorts channels by name ignoring case, so "alpha" and "Alpha" compare equal.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelNameComparator : Comparator<ChannelItem> {
    override fun compare(o1: ChannelItem, o2: ChannelItem): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name)
    }
}
