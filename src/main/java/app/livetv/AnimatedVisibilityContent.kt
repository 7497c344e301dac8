/*
 * Draws a 100 dp slider inside an animated-visibility scope. The slider shows offsetDp within
 * valueRange and passes each dragged value to content, with the thumb and active track in the app
 * accent colour.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import app.ui.AppColors

class AnimatedVisibilityContent(
    private val offsetDp: Float,
    private val content: (Float) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val modifier = Modifier.width(100.dp)
        val accent = AppColors.accent
        val colors = SliderDefaults.colors(
            thumbColor = accent,
            activeTrackColor = accent,
            inactiveTrackColor = Color.White.copy(alpha = 0.2f)
        )
        // The thumb position comes only from offsetDp, which is fixed for this object. It moves
        // only when the caller builds a new instance with the value reported through content.
        Slider(
            value = offsetDp,
            onValueChange = content,
            modifier = modifier,
            valueRange = valueRange,
            colors = colors
        )
    }
}
