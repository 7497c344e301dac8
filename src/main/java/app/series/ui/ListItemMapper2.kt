/*
 * Turns a list plus a per-item mapping into an index-to-result function.
 */
package app.series.ui

class ListItemMapper2<T, R>(
    private val items: List<T>,
    private val mapper: (T) -> R
) : (Int) -> R {
    override fun invoke(index: Int): R = mapper(items[index])
}
