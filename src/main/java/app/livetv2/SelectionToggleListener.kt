package app.livetv2

/**
 * Stores the focus flag and selects the item when it gains focus.
 */
class SelectionToggleListener(
	val onSelected: (SelectableOption) -> Unit,
	val item: SelectableOption,
	val isSelected: androidx.compose.runtime.MutableState<Boolean>
) : Function1<androidx.compose.ui.focus.FocusState, Unit> {
	override fun invoke(focusState: androidx.compose.ui.focus.FocusState) {
		// The flag follows focus both ways; losing focus clears it without calling onSelected.
		isSelected.value = focusState.isFocused
		if (focusState.isFocused) {
			onSelected(item)
		}
	}
}
