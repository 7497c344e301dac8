/*
 * Wraps a list and a transform as a function from an index to the transformed element at that
 * index.
 */
package app.movies

class IndexedItemMapper2(
        private val items: List<*>,
        private val transform: (Any?) -> Any?
): Function1<Int, Any?> {
    public override operator fun invoke(index: Int): Any? = transform(items[index]);
}
