/*
 * Sorts by the mapped-value comparator first and breaks its ties by case-insensitive name, so
 * equal values list "abc" before "Bcd".
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem

class FallbackNameComparator(
    private val primaryComparator: MappedNameComparator
) : Comparator<ChannelItem> {
    override fun compare(o1: ChannelItem, o2: ChannelItem): Int {
        val primary = primaryComparator.compare(o1, o2)
        if (primary != 0) return primary
        return String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name)
    }
}
