/*
 * Builds a transition for String-keyed animated content in which the new content fades in while
 * the old content fades out, both over 500 ms and at the same time.
 */
package app.tv.series

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

class FadeTransitionSpec : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<String>): ContentTransform {
        return fadeIn(
            animationSpec = tween(500)
        ) togetherWith fadeOut(
            animationSpec = tween(500)
        )
    }
}
