/*
 * Draws one EPG entry per list index as a ProgramItemRow with the shared title. The row's modifier
 * carries EpgEntryFocusProperties built from listState, and its click object, EpgEntryClick, holds
 * scope, clickHandler and the index. Each object is kept and rebuilt only when one of its own
 * inputs changes.
 */
package app.livetv2

import com.selnetia.core_data.xtream.models.EpgShort

class EpgEntryRow(
    val epgItems: List<EpgShort>,
    val title: String,
    val listState: androidx.compose.ui.focus.FocusRequester,
    val scope: kotlinx.coroutines.CoroutineScope,
    val clickHandler: d0.m0_2
) : (d0.d_2, Int, d1.q_2, Int) -> Unit {

    override fun invoke(
        itemScope: d0.d_2,
        index: Int,
        composer: d1.q_2,
        changed: Int
    ) {
        var dirty = if ((changed and 6) == 0) (if (composer.L(itemScope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
            // Uses list indexing, so an index outside epgItems throws.
            val es = epgItems[index]
            composer.M(634095863)
            composer.M(-1226465446)
            // Only listState decides whether EpgEntryFocusProperties is rebuilt.
            val focusChanged = composer.L(listState)
            var focusProps = composer.g()
            val empty = d1.q_2.a_2.a
            if (focusChanged || focusProps === empty) {
                focusProps = EpgEntryFocusProperties(listState)
                composer.E(focusProps)
            }
            composer.D()
            val modifier = w1.a0_2.a(r1.j.a_2.a, focusProps as EpgEntryFocusProperties)
            composer.M(-1226462882)
            // The index only counts as changed when the caller did not mark it stable
            val clickChanged = composer.l(scope) or composer.L(clickHandler) or
                ((((dirty and 0x70) xor 0x30) > 32 && composer.i(index)) || (dirty and 0x30) == 32)
            var onClick = composer.g()
            if (clickChanged || onClick === empty) {
                // EpgEntryClick captures the index rather than the entry es, so it only changes
                // with the position, scope or handler.
                onClick = EpgEntryClick(scope, clickHandler, index)
                composer.E(onClick)
            }
            composer.D()
            ProgramItemRow(es, title, modifier, onClick as EpgEntryClick, composer, 0)
            composer.D()
        } else {
            composer.w()
        }
    }
}
