package app.livetv2

class SelectAndFocusAction(
    private val onSelect: (TvCategoryUiItem) -> Unit,
    private val item: TvCategoryUiItem,
    private val useSecond: Boolean,
    private val primaryRequester: w1.e0_2,
    private val secondaryRequester: w1.e0_2
) : Function0<Unit> {
    /**
     * onSelect runs before the requester call. useSecond picks which requester is passed.
     */
    override fun invoke() {
        onSelect(item)
        if (!useSecond) {
            w1.e0_2.a(primaryRequester)
        } else {
            w1.e0_2.a(secondaryRequester)
        }
    }
}
