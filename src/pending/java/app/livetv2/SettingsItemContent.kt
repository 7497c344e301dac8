/*
 * Emits a "none" entry through TvInfoBanner. The entry is marked selected when selectedIndex is
 * -1, and clicking it calls onSelected with -1.
 */
package app.livetv2

import com.selnetia.smartifyiptvplayer.R

class SettingsItemContent(
    val selectedIndex: Int,
    val onSelected: (Int) -> Unit) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(item: Any?, composerArg: Any?, changed: Any?): Any? {
        item as d0.d_2
        val composer = composerArg as d1.q_2
        val intValue = (changed as Number).toInt()
        if ((intValue and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val label = oe.l_2.b(R.string.none_label, composer)
            // Only -1 marks this entry selected. A selectedIndex of 0 or above gives false.
            val isSelected = selectedIndex == -1
            composer.M(585833327)
            val callbackChanged = composer.L(onSelected)
            var onClick = composer.g()
            // The click lambda is recreated only when composer.L(onSelected) returns true or the
            // slot returns d1.q_2.a_2.a. Otherwise the stored lambda instance is reused.
            if (callbackChanged || onClick === d1.q_2.a_2.a) {
                onClick = { onSelected(-1) }
                composer.E(onClick)
            }
            // The cached slot value is cast back to a no-argument function before TvInfoBanner
            // gets it.
            @Suppress("UNCHECKED_CAST")
            val clickAction = onClick as () -> Unit
            composer.D()
            TvInfoBanner(label, isSelected, clickAction, composer, 0)
        }
        return Unit
    }
}
