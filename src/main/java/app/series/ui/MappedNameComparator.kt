/*
 * Compares channels by the value that context.parseRating reads from each channel's mapped name.
 * For example, parsed values 7 for o1 and 9 for o2 give a positive result, so o1 sorts after o2.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem

// Descending order of the parsed mapped values.
class MappedNameComparator(
    private val context: SeriesViewModel,
    private val nameMap: Map<Int, String>
) : Comparator<ChannelItem> {
    override fun compare(o1: ChannelItem, o2: ChannelItem): Int {
        // Taking o2 first is what reverses the natural order.
        val x = context.parseRating(nameMap[o2.streamId])
        val y = context.parseRating(nameMap[o1.streamId])
        return compareValues(x, y)
    }
}
