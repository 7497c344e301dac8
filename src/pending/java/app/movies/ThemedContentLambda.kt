/*
 * Composable lambda that passes content and Color.White to a1.h1_2.b. It skips its group instead
 * when the changed bits masked with 0x3 equal 2 and the composer is skipping.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer

class ThemedContentLambda(
    val content: e2.d_2,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0x3) != 2) || !composer.skipping) {
            a1.h1_2.b(content, null, null, Color.White, composer, 3120, 4)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
