/*
 * Handles selecting a category: it reports item through onSelect, then moves focus to one of two
 * requesters depending on useSecond.
 */
package app.livetv2

class SelectAndFocusAction(
    private val onSelect: (TvCategoryUiItem) -> Unit,
    private val item: TvCategoryUiItem,
    private val useSecond: Boolean,
    private val primaryRequester: androidx.compose.ui.focus.FocusRequester,
    private val secondaryRequester: androidx.compose.ui.focus.FocusRequester
) : Function0<Unit> {
    override fun invoke() {
        // Selection runs first, so focus moves only after the callback has finished handling the
        // chosen item.
        onSelect(item)
        if (!useSecond) {
            primaryRequester.requestFocus()
        } else {
            secondaryRequester.requestFocus()
        }
    }
}
