/*
 * Orders EPG programs by start time using the wrapped comparator, and breaks ties between equal
 * starts by end time.
 */
package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort

internal class EpgTimeComparator<T>(private val startComparator: EpgStartComparator<T>) : Comparator<EpgShort> {
    override fun compare(o1: EpgShort, o2: EpgShort): Int {
        val cmp = startComparator.compare(o1, o2)
        return if (cmp != 0) cmp else compareValues(o1.endSeconds, o2.endSeconds)
    }
}
