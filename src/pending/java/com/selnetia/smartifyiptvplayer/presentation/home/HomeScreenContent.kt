/*
 * Draws a full-width reload button that calls the view model's resetFlag when clicked. One
 * interaction source feeds both the Material3 Button and three collected flags for pressed,
 * hovered and focused. When any of them is true, the scale animates toward 1.05 over 120 ms
 * through a graphics layer. It returns to 1 once all three are false.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.home2.HomeViewModel
import app.ui.AppColors
import app.ui.AccentColor as ColorPrimary
import graphics.effects.x0_2

@Composable
fun HomeScreenContent(
    viewModel: HomeViewModel
) {
    // Interaction sources برای دکمه
    val interactionSource = remember { MutableInteractionSource() }
    // Sharing this source with the Button lets the Button's own press, hover and focus events
    // drive these flags.
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Animation برای Pressed/Hover/Focused
    val expirationReloadScale by animateFloatAsState(
        targetValue = if (isPressed || isHovered || isFocused) 1.05f else 1f,
        animationSpec = tween(durationMillis = 120),
        label = "expirationReloadScale"
    )

    // Modifier دکمه
    val expirationReloadModifier = Modifier
        .fillMaxWidth(1f)
        .height(48.dp)
        .graphicsLayer {
            // Scaling in the graphics layer changes only drawing, so the 48 dp layout slot and the
            // neighbouring views stay in place while the button grows to about 50.4 dp tall.
            scaleX = expirationReloadScale
            scaleY = expirationReloadScale
        }

    // دکمه واقعی Material3
    Button(
        onClick = { viewModel.resetFlag() },
        modifier = expirationReloadModifier,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorPrimary.base,
            contentColor = AppColors.onButton,
        ),
        elevation = null,
        border = BorderStroke(1.dp,
            x0_2.b(0.16f, x0_2.e)),
        interactionSource = interactionSource
    ) {
        reloadButtonContent()

    }

}
