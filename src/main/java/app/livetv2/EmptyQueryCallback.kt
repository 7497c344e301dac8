/*
 * Reports item through onResult only when empty queries are not allowed and the query is empty. If
 * allowEmpty is true or any text is present, it does nothing.
 */
package app.livetv2

class EmptyQueryCallback(
    private val allowEmpty: Boolean,
    private val query: String,
    private val onResult: (TvCategoryUiItem) -> Unit,
    private val item: TvCategoryUiItem
) : Function0<Unit> {
    override fun invoke() {
        if (allowEmpty || query.isNotEmpty()) {
            return
        }
        onResult(item)
    }
}
