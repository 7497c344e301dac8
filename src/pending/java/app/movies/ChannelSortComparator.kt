/*
 * Compares sort keys with arguments swapped, so b's key leads; non-NamedItem elements fail the
 * cast.
 */
package app.movies

import java.util.Comparator

public class ChannelSortComparator<T> : Comparator<T> {
    // Descending order
    override fun compare(a: T, b: T): Int = ud.b_2.a((b as NamedItem).sortKey, (a as NamedItem).sortKey)
}
