/*
 * Composable content that derives a provided value from theme through s2.c2_2.n_3.a. It passes
 * that value, with a wrapped TrackListContent that gets every other field unchanged, to d1.n0_2.a.
 */
package app.livetv2

class TrackListScaffold(
    @JvmField val theme: o3.m_2,
    @JvmField val focusRequester: androidx.compose.ui.focus.FocusRequester,
    onSelect: Function1<in String, Unit>,
    @JvmField val selectedId: Int?,
    @JvmField val selectedState: androidx.compose.runtime.MutableState<String>
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val onSelect: Function1<String, Unit> = onSelect as Function1<String, Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as d1.q_2
        val changed = (p2 as Number).toInt()
        // Same skip test as TrackListContent: only flags whose low two bits equal 2 let
        // composer.s() route control to composer.w().
        if ((changed and 3) != 2 || !composer.s()) {
            val provided = s2.c2_2.n_3.a(theme)
            d1.n0_2.a(provided, l1.h_2.c(1391136263, TrackListContent(focusRequester, onSelect, selectedId, selectedState), composer), composer, 0x38)
        } else {
            composer.w()
        }
        return Unit
    }
}
