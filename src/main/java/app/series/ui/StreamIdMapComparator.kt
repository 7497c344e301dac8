package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem

// Descending order of the mapped values, missing entries count as 0.
class StreamIdMapComparator(
    private val streamIdMap: Map<Int, Long>
) : Comparator<ChannelItem> {
    override fun compare(o1: ChannelItem, o2: ChannelItem): Int {
        // Reading o2 first reverses the order: values 5 and 2 put 5 first.
        val x = streamIdMap[o2.streamId] ?: 0L
        val y = streamIdMap[o1.streamId] ?: 0L
        return x.compareTo(y)
    }
}
