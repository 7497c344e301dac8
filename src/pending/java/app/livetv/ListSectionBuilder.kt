package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

class ListSectionBuilder(
    private val showHeader: Boolean,
    private val items: List<MenuCategory>,
    private val selected: Any?,
    private val onItemClick: (Any?) -> Unit,
    private val itemContent: (Any?, Any?, Any?) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // With the header shown, it sits before the list, so every channel sits one index lower.
        if (showHeader) {
            val item = NoneItemContent(onItemClick, selected)
            lazyListScope.b(composableLambdaInstance(-1014509312, true, item))
        }
        val size = items.size
        val lazyItems = LazyItemsContent(items, itemContent, selected, onItemClick)
        // The item count is read once per run; with no keys, items follow position.
        lazyListScope.items(size, null, d0.e0_2.l, composableLambdaInstance(-458280978, true, lazyItems))
    }
}
