/*
 * Orders `NamedItem` values by their item's name, ignoring letter case.
 */
package app.movies

class NameComparator<T> : Comparator<NamedItem> {
    override fun compare(o1: NamedItem, o2: NamedItem): Int {
        return String.CASE_INSENSITIVE_ORDER.compare(o1.item.name, o2.item.name)
    }
}
