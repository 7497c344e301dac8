/*
 * Orders items with the wrapped alphabetic comparator and breaks its ties by movie name ignoring
 * case, so on a tie "alien" precedes "Matrix". Items must be NamedItem or the cast throws.
 */
package app.movies

private class AlternateNameComparator<T>(private val alphaDelegate: ChannelSortComparator<T>) :
    Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val base = alphaDelegate.compare(a, b)
        if (base != 0) return base

        val nameA = (a as NamedItem).movie.name
        val nameB = (b as NamedItem).movie.name
        return String.CASE_INSENSITIVE_ORDER.compare(nameA, nameB)
    }
}
