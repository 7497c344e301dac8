/*
 * Draws the header entry of the category list as a full-width button with 12f rounded corners. It
 * is styled as selected when selectedIndex is -1. Its click runs an IndexedArgumentAction built
 * from onIndexClick and the constant 1, which is reused until composer.L reports onIndexClick as
 * changed.
 */
package app.tv.series

import androidx.compose.ui.graphics.Color
import callbacks.IndexedArgumentAction
import app.ui.AppColors as ThemeColors

class PageLoadItemContent(
    val selectedIndex: Int,
    val onIndexClick: Function1<Int, Unit>,
) : Function3<d0.d_2, d1.q_2, Int, Unit> {
    override fun invoke(scope: d0.d_2, composer: d1.q_2, changed: Int) {
        // With changed 16 the body is skipped only when composer.s() returns true; any other
        // masked value, such as 0, runs it.
        if ((changed and 17) != 16 || !composer.s()) {
            val fillWidth = b0.k2_2.e(r1.j.a_2.a, 1f)
            val selectedIndex = this.selectedIndex
            // An index of -1 marks the header entry as selected.
            val colors = i6.r_2.b(
                if (selectedIndex == -1) {
                    ThemeColors.accent.copy(alpha = 0.15f)
                } else {
                    Color.Transparent
                },
                if (selectedIndex == -1) {
                    ThemeColors.accent
                } else {
                    Color.White
                },
                ThemeColors.accent,
                Color.Black,
                composer,
                3072,
                240,
            )
            val corner = j0.g_2.a(12f)
            // A single 12f corner size is reused for all five shape slots.
            val shape = i6.u_2(corner, corner, corner, corner, corner)
            composer.M(1394605379)
            val onIndexClick = this.onIndexClick
            val invalid = composer.L(onIndexClick)
            var function0 = composer.g()
            if (invalid || function0 === d1.q_2.a_2.a) {
                function0 = IndexedArgumentAction(onIndexClick, 1)
                composer.E(function0)
            }
            val onClick = function0 as Function0<Unit>
            composer.D()
            // The button's inner content is the shared CategoryListSingletons.headerContent, so
            // its text is not set here.
            i6.l1_2.a(
                onClick,
                fillWidth,
                false,
                0f,
                shape,
                colors,
                null,
                null,
                null,
                null,
                CategoryListSingletons.headerContent,
                composer,
                48,
                48,
                1948,
            )
        } else {
            composer.w()
        }
    }
}
