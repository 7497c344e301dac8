/*
 * Fills a list scope when invoked. It adds a header block only when showHeader is true, then a
 * block sized by the item count that receives the items, the selected item and both callbacks.
 */
package app.movies

class ChannelListLazyColumnContent(
    private val showHeader: Boolean,
    private val items: List<Any?>,
    private val selectedItem: Any?,
    private val onItemClick: Function1<Any?, Unit>,
    private val itemContent: Function3<Any?, Any?, Any?, Unit>,
) : Function1<d0.f0_2, Unit> {
    override operator fun invoke(lazyListScope: d0.f0_2) {
        if (showHeader) {
            lazyListScope.b(l1.g_2(-1500679701, true, NoneOptionItem(onItemClick, selectedItem)))
        }
        lazyListScope.c(
            items.size, null, d0.e0_2.l,
            l1.g_2(-928547523, true, LazyItemsContent(items, itemContent, selectedItem, onItemClick))
        )
    }
}
