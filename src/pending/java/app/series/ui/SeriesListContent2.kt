/*
 * Builds the entries for a lazy list scope. An optional header built from NoneOptionHeader comes
 * first, followed by one block of items.size rows that ItemRowContent renders, both sharing the
 * selected key and item callback.
 */
package app.series.ui

class SeriesListContent2(
    val showHeader: Boolean,
    val items: List<Any?>,
    val selectedKey: Any?,
    val itemContent: (Any?) -> Unit,
    val rowContent: (Any?, d1.q_2, Int) -> Unit
) : (d0.f0_2) -> Unit {
    override fun invoke(scope: d0.f0_2) {
        // The header is added only when showHeader is true. With an empty items list the header
        // still appears and the row count is zero.
        if (showHeader) {
            scope.b(l1.g_2(-797799346, true, NoneOptionHeader(itemContent, selectedKey)))
        }
        val count = items.size
        val rowLambda = ItemRowContent(items, rowContent, selectedKey, itemContent)
        scope.c(count, null, d0.e0_2.l, l1.g_2(-241571012, true, rowLambda))
    }
}
