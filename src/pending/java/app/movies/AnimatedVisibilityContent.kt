/*
 * Content lambda for an AnimatedVisibility block. It passes alpha, the content callback, a
 * modifier derived from 100f and the transition to a single call to a1.h4_2.b. It also passes a
 * colour set built from ColorPrimary twice and white at 0.2 alpha.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.ui.AccentColor as ColorPrimary

class AnimatedVisibilityContent(
    val alpha: Float,
    val content: (Float) -> Unit,
    val transition: je.a_2<Float>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // The modifier and the colour set are rebuilt on every invocation, because nothing here is
        // remembered through the composer.
        val sliderModifier = b0.k2_2.q(r1.j.a_2.a, 100f)
        // Both active colour slots use ColorPrimary. The third colour is Color.White at 0.2 alpha.
        a1.h4_2.b(
            alpha,
            content,
            sliderModifier,
            false,
            transition,
            null,
            a1.u3_2.c(
                ColorPrimary,
                ColorPrimary,
                Color.White.copy(alpha = 0.2f),
                composer,
                1012,
            ),
            null,
            composer,
            384,
            360,
        )
    }
}
