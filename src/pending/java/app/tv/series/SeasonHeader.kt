/*
 * Draws the season header: one layout node holding the season's name in bold and an arrow icon
 * whose direction follows expanded. The node is opened with startReusableNode, created on first
 * insertion or reused afterwards, filled with the text and icon, and closed with endNode. Because
 * expanded.value is read during composition, changing it recomposes the header and swaps the icon.
 */
package app.tv.series

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.selnetia.core_data.xtream.models.Season

class SeasonHeader(
    val season: Season?,
    val expanded: MutableState<Boolean>
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(
        surfaceScope: BoxScope,
        composer: Composer,
        i: Int
    ) {

        // Only when the masked bits of i equal 16 and the composer can skip is the whole header
        // left as previously emitted.
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            val modifier = b0.s1_2.g(Modifier, 16f, 14f)
            val measurePolicy = b0.e2_2.a(b0.c_2.e, r1.d_2.a_2.k, composer, 54)
            val compositeKeyHash = composer.x().hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = r1.i_2.c(composer, modifier)
            val factory = r2.g_2.a_2.b_4
            // the row node can only be emitted with an applier present
            if (composer.applier == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // createNode builds the node with factory the first time this slot is inserted; on
            // recomposition useNode reuses the existing one.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            d1.m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
            d1.m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
            d1.m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
            d1.m5_2.c(composer, r2.g_2.a_2.g)
            d1.m5_2.d(composer, r2.g_2.a_2.c_4, materializedModifier)

            // A null name falls back to the number; for example, seasonNumber 3 gives "Season 3".
            val name = season?.name
                ?: "Season ${season?.seasonNumber ?: ""}"
            i6.y1_2.b(
                name, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.consume(i6.h2_2.a_5) as i6.g2_2).j_2,
                composer, 196608, 0, 65502
            )

            // Expanded shows the up arrow built below; collapsed shows the standard drop-down
            // icon.
            val icon: e2.d_2?
            if (expanded.value) {
                // builds and caches the up arrow vector on first use
                var arrowUp = x0.c_2.a
                if (arrowUp == null) {
                    val builder = e2.d_2.a_2("Filled.ArrowDropUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y1.e2_2(Color.Black)
                    val pathNodes = ArrayList<e2.g_2>(32)
                    pathNodes.add(e2.g_2.f_2(7.0f, 14.0f))
                    pathNodes.add(e2.g_2.m_2(5.0f, -5.0f))
                    pathNodes.add(e2.g_2.m_2(5.0f, 5.0f))
                    pathNodes.add(e2.g_2.b_2.c)
                    e2.d_2.a_2.a(builder, pathNodes, 0, fill)
                    arrowUp = builder.b()
                    x0.c_2.a = arrowUp
                }
                icon = arrowUp
            } else {
                icon = Icons.Filled.ArrowDropDown
            }
            i6.d0_2.b(icon, null, null, 0L, composer, 48, 12)
            // Closes the node opened by startReusableNode; the text and icon above are emitted
            // inside it, so this must come after them.
            composer.endNode()
        }
    }
}
