package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort

/**
 * Ordena programas EPG por hora de inicio.
 */
internal class EpgStartComparator<T> : Comparator<EpgShort> {
    /**
     * Programs with equal starts compare as 0, and EpgTimeComparator breaks that tie.
     */
    override fun compare(o1: EpgShort, o2: EpgShort) = compareValues(o1.startSeconds, o2.startSeconds)
}
