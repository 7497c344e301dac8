/*
 * Fills a lazy column with an optional header entry followed by one entry per category. Both kinds
 * of entry receive selectedIndex and onItemClick.
 */
package app.tv.series

class CategoryListBuilder(
    val showHeader: Boolean,
    val items: List<MovieDetails>,
    val selectedIndex: Int,
    val onItemClick: Function1<Int, Unit>,
) : Function1<d0.f0_2, Unit> {
    override fun invoke(lazyColumn: d0.f0_2) {
        val showHeader = this.showHeader
        val selectedIndex = this.selectedIndex
        val onItemClick = this.onItemClick
        // The header is added before the items, so when it is shown it sits above the first
        // category.
        if (showHeader) {
            val header = PageLoadItemContent(selectedIndex, onItemClick)
            lazyColumn.b(l1.g_2(344156072, true, header))
        }
        val items = this.items
        val size = items.size
        val contentType = CategoryContentType(items)
        val itemContent = CategoryListItem(items, selectedIndex, onItemClick)
        lazyColumn.c(size, null, contentType, l1.g_2(802480018, true, itemContent))
    }
}
