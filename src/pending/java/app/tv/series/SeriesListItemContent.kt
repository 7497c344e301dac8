/*
 * Renders the poster card for items[index]. It first derives a dirty value from the changed bits,
 * then keeps a SeriesItemFocusHandler and a SeriesItemClickAction in composer slots and rebuilds
 * each only when its inputs change. The card modifier always carries the focus handler, adds
 * firstItemRequester only at index 0, and adds selectedRequester only for the item whose streamId
 * equals selectedId.
 */
package app.tv.series

import com.selnetia.core_data.repository.playlist.ChannelItem

class SeriesListItemContent(
    private val items: List<ChannelItem>,
    private val state: SeriesTvUiState,
    private val firstItemRequester: androidx.compose.ui.focus.FocusRequester,
    private val selectedRequester: androidx.compose.ui.focus.FocusRequester,
    private val onItemClick: (ChannelItem) -> Unit,
    private val selectedId: androidx.compose.runtime.MutableState<Int?>,
    private val upRequester: androidx.compose.ui.focus.FocusRequester,
    private val downRequester: androidx.compose.ui.focus.FocusRequester
) : (e0.t_2, Int, d1.q_2, Int) -> Unit {

    override fun invoke(itemScope: e0.t_2, index: Int, composer: d1.q_2, changed: Int) {
        // Example: with changed 0 and composer.L(itemScope) true, dirty is 4. If composer.i(index)
        // is also true, 32 is added, giving 36.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.L(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // For dirty 36, (36 and 0x93) is 0, which is not 146, so the second argument to composer.C
        // is true.
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.M(1359377639)
            val currentId = item.streamId
            val selected = selectedId.value
            // A null selectedId marks no item as selected.
            val isSelected = selected != null && currentId == selected
            val metadata = state.categories[item.streamId]

            composer.M(598051040)
            // For dirty 36, (36 and 0x30) is 32, so the focus handler is rebuilt for this index.
            val indexChanged = (((dirty and 0x70) xor 0x30) > 32 && composer.i(index)) || (dirty and 0x30) == 32
            var focusHandler = composer.g()
            val empty = d1.q_2.a_2.a
            if (indexChanged || focusHandler === empty) {
                focusHandler = SeriesItemFocusHandler(index, upRequester, downRequester)
                composer.E(focusHandler)
            }
            val onFocusChanged = focusHandler as (Any?) -> Unit
            composer.D()

            val base = r1.j.a_2.a
            val modifier = w1.a0_2.a(base, onFocusChanged)
                .m(if (index == 0) w1.h0_2.a(base, firstItemRequester) else base)
                .m(if (isSelected) w1.h0_2.a(base, selectedRequester) else base)

            composer.M(598069636)
            val clickInputsChanged = composer.L(onItemClick) or composer.l(item)
            var clickAction = composer.g()
            // The click action is rebuilt when composer.L(onItemClick) or composer.l(item) returns
            // true, or when the slot still holds d1.q_2.a_2.a.
            if (clickInputsChanged || clickAction === empty) {
                clickAction = SeriesItemClickAction(item, onItemClick)
                composer.E(clickAction)
            }
            val onClickCallback = clickAction as () -> Unit
            composer.D()

            SeriesPosterCards.SeriesPosterCard(0, item, composer, onClickCallback, metadata, modifier)
            composer.D()
        } else {
            composer.w()
        }
    }
}
