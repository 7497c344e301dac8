/*
 * Lays out a category chip as a full-width row with 12f padding. The row holds a leading icon, a
 * title and, when the count is positive, an item count. The icon and the title depend on the
 * category id, with "ALL" and "FAV" treated specially. Selection comes from selectedState and is
 * read on each pass. Together with highlighted, it decides the icon tint, the title weight and the
 * count color, so a chip that is neither selected nor highlighted is drawn dimmed.
 */
package app.tv.series

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.Icons
import d1.m5_2

class CategoryChipContent(
    val category: MovieDetails,
    val highlighted: Boolean,
    val selectedState: androidx.compose.runtime.MutableState<Boolean>,
) : Function3<b0.p_2, d1.q_2, Int, Unit> {
    override fun invoke(
        scope: b0.p_2,
        composer: d1.q_2,
        changed: Int,
    ) {
        // Runs unless nothing changed and the composer allows skipping.
        if ((changed and 17) != 16 || !composer.s()) {
            val companion = r1.j.a_2.a
            val fillWidth = b0.k2_2.e(companion, 1f)
            // The same 12f value sets both the row padding and the spacer width between the icon
            // and the title.
            val spacing = 12f
            val padded = b0.s1_2.f(fillWidth, spacing)
            val category = this.category
            val id = category.id
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.k, composer, 48)
            val compositeKeyHash = composer.x().hashCode()
            val localMap = composer.z()
            val materialized = r1.i_2.c(composer, padded)
            val nodeFactory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, r2.g_2.a_2.e_4, rowPolicy)
            m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
            m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
            m5_2.c(composer, r2.g_2.a_2.g)
            m5_2.d(composer, r2.g_2.a_2.c_4, materialized)
            // Only exact matches count: "ALL" shows GridView and "FAV" shows Favorite. Any other
            // id, including a differently cased one, shows LiveTv.
            val icon = if (id == "ALL") {
                Icons.Filled.GridView
            } else {
                if (id == "FAV") {
                    Icons.Filled.Favorite
                } else {
                    Icons.Filled.LiveTv
                }
            }
            val iconModifier = b0.k2_2.m(companion, 20f)
            // The tint is white at 0.4 alpha only when the chip is neither selected nor
            // highlighted; otherwise Color.Unspecified is passed.
            val isSelected: Boolean = selectedState.value
            i6.d0_2.b(
                icon,
                null,
                iconModifier,
                if (!isSelected && !highlighted) {
                    Color.White.copy(alpha = 0.4f)
                } else {
                    Color.Unspecified
                },
                composer,
                432,
                0,
            )
            b0.n2_2.b(composer, b0.k2_2.q(companion, spacing))
            // Only the "ALL" entry replaces its label with a fixed title, so "FAV" still shows
            // category.label.
            val title = if (id == "ALL") {
                "All series"
            } else {
                category.label
            }
            // Inlined weight validation; a weight of 1.0 always passes.
            if (!(1.0f > 0.0)) {
                c0.a_2.a("invalid weight; must be greater than zero")
            }
            val weight = b0.c1_2(1.0f, true)
            val typographyLocal = i6.h2_2.a_5
            val titleStyle = (composer.N(typographyLocal) as i6.g2_2).k
            i6.y1_2.b(
                title,
                weight,
                0L,
                0L,
                if (!selectedState.value && !highlighted) {
                    FontWeight.Normal
                } else {
                    FontWeight.Bold
                },
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                titleStyle,
                composer,
                0,
                3120,
                55260,
            )
            composer.M(1528523113)
            val itemCount = category.itemCount
            // A count of zero or below shows nothing, so an empty category shows only its icon and
            // title.
            if (itemCount > 0) {
                val text = itemCount.toString()
                val countModifier = b0.s1_2.j(companion, 8f, 0.0f, 0.0f, 0.0f, 14)
                val countStyle = (composer.N(typographyLocal) as i6.g2_2).o
                i6.y1_2.b(
                    text,
                    countModifier,
                    if (!selectedState.value && !highlighted) {
                        // The count is white at 0.5 alpha when dimmed and full white otherwise,
                        // slightly brighter than the dimmed icon's 0.4.
                        Color.White.copy(alpha = 0.5f)
                    } else {
                        Color.White
                    },
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    countStyle,
                    composer,
                    48,
                    0,
                    65528,
                )
            }
            composer.D()
            composer.K()
        } else {
            composer.w()
        }
    }
}
