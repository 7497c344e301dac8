package app.livetv2

class SelectionHandler(
    val index: Int,
    val selectionState: d1.c2_2) : Function1<w1.k0_2, Unit> {
    override operator fun invoke(it: w1.k0_2) {
        // Only a true it.a() writes index, and false never clears the selection.
        if (it.a()) selectionState.i(index)
    }
}
