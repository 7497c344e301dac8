package app.livetv2

/**
 * Stores the focus flag and selects the item when it gains focus.
 */
class SelectionToggleListener(
	val onSelected: (SelectableOption) -> Unit,
	val item: SelectableOption,
	val isSelected: d1.e2_2<Boolean>
) : Function1<w1.k0_2, Unit> {
	override fun invoke(focusState: w1.k0_2) {
		// The flag follows focus both ways; losing focus clears it without calling onSelected.
		isSelected.value = focusState.d()
		if (focusState.d()) {
			onSelected(item)
		}
	}
}
