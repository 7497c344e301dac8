/*
 * Item content called with a scope, an index, a composer and Int flags. It renders tracks[index]
 * through TrackOptionItems.trackOptionItem and marks the item selected when its id equals
 * selectedId. The click action is a TrackSelectAction read with composer.g() and stored with
 * composer.E(). It is rebuilt when onSelect or the item is reported changed, or when the stored
 * value equals d1.q_2.a_2.a.
 */
package app.livetv2

import org.videolan.libvlc.MediaPlayer

class TrackRowContent(
    @JvmField val tracks: List<*>,
    @JvmField val selectedId: Int,
    @JvmField val onSelect: Function1<*, *>
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as d0.d_2
        val index = (p2 as Number).toInt()
        val composer = p3 as d1.q_2
        var changed = (p4 as Number).toInt()
        // Missing flag bits are filled in. For example, flags 0 with composer.L and composer.i
        // both false become 2 and then 18. Since 18 and 0x93 = 18 ≠ 146, the second argument to
        // composer.C is true.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.L(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.i(index)) 32 else 16
        }
        if (!composer.C(changed and 1, (changed and 0x93) != 146)) {
            composer.w()
        } else {
            // An element that is not a TrackDescription makes this cast throw ClassCastException.
            val item = tracks[index] as MediaPlayer.TrackDescription
            composer.M(981139664)
            val name = item.name
            val isSelected = item.id == selectedId
            composer.M(585844053)
            val onSelect = this.onSelect
            val invalid = composer.L(onSelect) or composer.l(item)
            var onClick = composer.g()
            if (invalid || onClick === d1.q_2.a_2.a) {
                onClick = TrackSelectAction(onSelect, item)
                composer.E(onClick)
            }
            val onClickAction = onClick as Function0<*>
            composer.D()
            TrackOptionItems.trackOptionItem(name, isSelected, onClickAction, composer, 0)
            composer.D()
        }
        return Unit
    }
}
