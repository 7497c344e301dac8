/*
 * Compares items with the wrapped ChannelComparator first and, only on a tie, compares movie names
 * ignoring case. Any item that is not a NamedItem makes the cast throw ClassCastException.
 */
package app.movies

private class FallbackNameComparator<T>(private val startDelegate: ChannelComparator) :
    Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val core = startDelegate.compare(a, b)
        if (core != 0) return core

        val nameA = (a as NamedItem).movie.name
        val nameB = (b as NamedItem).movie.name
        return String.CASE_INSENSITIVE_ORDER.compare(nameA, nameB)
    }
}
