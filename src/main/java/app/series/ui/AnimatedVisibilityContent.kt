/*
 * Draws a 100 dp wide slider inside an animated-visibility scope. It shows alpha against
 * valueRange and passes each drag to onProgress.
 */
package app.series.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary

@Composable
fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    alpha: Float,
    onProgress: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>
) {
    Slider(
        modifier = Modifier.width(100.dp),
        value = alpha,
        onValueChange = onProgress,
        valueRange = valueRange,
        colors = SliderDefaults.colors(
            thumbColor = ColorPrimary,
            activeTrackColor = ColorPrimary,
            inactiveTrackColor = Color.White.copy(alpha = 0.2f)
        )
    )
}
