/*
 * Emits a card as the body of a three-argument function. It is a padded column whose header row
 * holds a 40f badge, tinted with the accent color, around the icon from source, followed by a bold
 * title that oe.l_2.b derives from index. Below the header comes a list whose content is a
 * SeriesCardItems instance over items, selected, onSelect and itemContent. The composer arrives as
 * the second argument and a changed bit mask as the third. The list content is remembered in the
 * composer slot and rebuilt only when one of its five inputs changes.
 */
package app.series.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import a1.b6_2
import a1.g6_2
import a1.h6_2
import app.ui.AppColors
import app.ui.AccentColor as ColorPrimary
import d1.m5_2

class SeriesCardContent(
    @JvmField val enabled: Boolean,
    @JvmField val selected: Any?,
    @JvmField val onSelect: Function1<Any?, Unit>,
    @JvmField val items: List<Any?>,
    itemContent: Function3<Any?, in d1.q_2, in Int, String>,
    @JvmField val index: Int,
    @JvmField val source: e2.d_2
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The unchecked cast only narrows the declared `in` types for storage. It is not checked at
     * run time because generics are erased.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val itemContent: Function3<Any?, d1.q_2, Int, String> = itemContent as Function3<Any?, d1.q_2, Int, String>

    /**
     * o is never read. o1 must be the composer and o2 a Number, or the casts throw.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as d1.q_2
        val changed = (o2 as Number).toInt()
        // For changed = 16, the mask 0x11 leaves 16, so when composer.s() is also true only
        // composer.w() runs and nothing is emitted. For changed = 17, the mask leaves 17, and
        // changed = 0 leaves 0; both take the full path.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val padding = 24f
            val modifier = r1.j.a_2.a
            val paddedModifier = b0.s1_2.f(modifier, padding)
            val columnPolicy = b0.x_2.a(b0.c_2.c, r1.d_2.a_2.m, composer, 0)
            val columnKey = composer.G()
            val columnLocals = composer.z()
            val columnModifier = r1.i_2.c(composer, paddedModifier)
            val nodeFactory = r2.g_2.a_2.b_4
            // A null here throws after d1.l_2.e(), before any node is started. The same guard
            // repeats for the row and the badge.
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = r2.g_2.a_2.e_4
            m5_2.d(composer, setMeasurePolicy, columnPolicy)
            val setLocals = r2.g_2.a_2.d_4
            m5_2.d(composer, setLocals, columnLocals)
            val setKeyHash = r2.g_2.a_2.f
            // a1.c_2.a runs only when composer.m() is true or the stored slot differs from the
            // key.
            if (composer.m() || composer.g() != columnKey) {
                a1.c_2.a(columnKey, composer, columnKey, setKeyHash)
            }
            val setModifier = r2.g_2.a_2.c_4
            m5_2.d(composer, setModifier, columnModifier)

            val fillModifier = b0.k2_2.e(modifier, 1.0f)
            val bottomPadding = 16f
            // 16f is passed as the fourth of the four padding values, with 0.0f for the other
            // three.
            val rowModifier = b0.s1_2.j(fillModifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7)
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.k, composer, 48)
            val rowKey = composer.G()
            val rowLocals = composer.z()
            val rowMaterialized = r1.i_2.c(composer, rowModifier)
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, setMeasurePolicy, rowPolicy)
            m5_2.d(composer, setLocals, rowLocals)
            if (composer.m() || composer.g() != rowKey) {
                a1.c_2.a(rowKey, composer, rowKey, setKeyHash)
            }
            m5_2.d(composer, setModifier, rowMaterialized)

            // Icon badge with a tinted rounded background
            val badgeSize = b0.k2_2.m(modifier, 40f)
            val accent = ColorPrimary.color
            // The badge background is the accent at 0.1 alpha. The icon inside is tinted with the
            // same accent at full alpha.
            val badgeModifier = v.n_2.b(badgeSize, accent.copy(alpha = 0.1f), j0.g_2.a(8f))
            val boxPolicy = b0.k_2.d(r1.d_2.a_2.e, false)
            val boxKey = composer.G()
            val boxLocals = composer.z()
            val boxMaterialized = r1.i_2.c(composer, badgeModifier)
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, setMeasurePolicy, boxPolicy)
            m5_2.d(composer, setLocals, boxLocals)
            if (composer.m() || composer.g() != boxKey) {
                a1.c_2.a(boxKey, composer, boxKey, setKeyHash)
            }
            m5_2.d(composer, setModifier, boxMaterialized)
            val iconModifier = b0.k2_2.m(modifier, 22f)
            a1.h1_2.b(source, null, iconModifier, accent, composer, 432, 0)
            // This call follows the icon, so the badge's nested content ends before the gap
            // element and the title.
            composer.K()
            // The gap reuses bottomPadding, so changing that value also changes the space between
            // badge and title.
            b0.n2_2.b(composer, b0.k2_2.q(modifier, bottomPadding))
            val title = oe.l_2.b(index, composer)
            val titleStyle = (composer.N(h6_2.a_5) as g6_2).g
            b6_2.b(title, null, AppColors.textColor, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65498)
            composer.K()

            val listModifier = b0.k2_2.e(modifier, 1.0f)
            val spacing = b0.c_2.g(4f)
            composer.M(-1908398396)
            val enabled = this.enabled
            // enabled is checked through composer.d and the others through composer.l or
            // composer.L, all OR-ed into one flag.
            val enabledChanged = composer.d(enabled)
            val selected = this.selected
            val selectedChanged = enabledChanged or composer.l(selected)
            val onSelect = this.onSelect
            val onSelectChanged = selectedChanged or composer.L(onSelect)
            val items = this.items
            val itemsChanged = onSelectChanged or composer.l(items)
            val itemContent = this.itemContent
            val invalid = itemsChanged or composer.L(itemContent)
            // Reuse the remembered list content unless one of its inputs changed
            var cached = composer.g()
            // A change to any of enabled, selected, onSelect, items or itemContent, or an empty
            // slot marker, builds a new SeriesCardItems. Otherwise the previous instance is
            // reused.
            if (invalid || cached === d1.q_2.a_2.a) {
                val listContent = SeriesCardItems(enabled, items, selected, onSelect, itemContent)
                composer.E(listContent)
                cached = listContent
            }
            val content = cached as Function1<*, *>
            composer.D()
            // The 4f spacing and the full-size listModifier go into the list call along with the
            // remembered content.
            d0.c_2.a(24582, 494, spacing, null, null, composer, content, null, listModifier, null, null, false)
            composer.K()
        }
        return Unit
    }
}
