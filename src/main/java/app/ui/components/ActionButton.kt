/*
 * Draws a dialog-style button whose look follows its interaction state. One remembered interaction
 * source feeds focus, hover and press flags into a single highlight flag. That flag drives a 5%
 * scale-up, the fill colour and the content colour. While loading, a spinner replaces the label
 * and icon and clicks are blocked. On a television UI mode the minimum height grows from 48 to 54
 * dp.
 */
package app.ui.components

import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppColors as AccentColors
import app.ui.AppColors as DialogColors

@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    loading: Boolean = false,
    iconAtStart: Boolean = false,
    isPrimary: Boolean = true
) {
    // The same source is passed to clickable below, which emits the focus, hover and press
    // interactions; with a different source here the three flags would stay false.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()

    // The button can only be clicked while enabled and not loading
    val clickEnabled = enabled && !loading
    // Disabled or loading buttons never highlight, so they keep a transparent fill and normal
    // scale even while focused.
    val highlighted = clickEnabled && (isFocused || isHovered || isPressed)
    // Primary buttons highlight with the primary accent, others with the secondary one.
    val highlightColor = if (isPrimary) AccentColors.Primary else AccentColors.Secondary

    // Smooth scale animation
    val scale by animateFloatAsState(
        targetValue = if (highlighted) 1.05f else 1.0f,
        animationSpec = tween(durationMillis = 120),
        label = "dialogButtonScale"
    )

    // Masking uiMode to its type bits keeps night-mode and other flags out of the television
    // check.
    val isTv =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

    // Indication is null, so there is no ripple; the highlight fill and the scale are the only
    // feedback for focus and press.
    Surface(
        modifier = modifier
            .graphicsLayer {
                // Only the drawing is scaled: at 1.05 an 80 dp button looks 84 dp wide but keeps
                // its 80 dp layout slot, so neighbours do not move.
                scaleX = scale
                scaleY = scale
            }
            .heightIn(min = if (isTv) 54.dp else 48.dp)
            .widthIn(min = 80.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = clickEnabled,
                role = Role.Button,
                onClick = onClick
            ),
        shape = RoundedCornerShape(4.dp),
        color = if (highlighted) highlightColor else Color.Transparent,
        contentColor = if (highlighted && !isPrimary) {
            // A highlighted secondary button switches to the on-highlight content colour, while a
            // highlighted primary one keeps the full content colour.
            DialogColors.ContentOnHighlight
        } else {
            // Dimming follows enabled only, so a button that is loading but enabled keeps
            // full-alpha content.
            DialogColors.Content.copy(alpha = if (!enabled) 0.4f else 1.0f)
        },
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, Color.White.copy(alpha = if (enabled) 0.16f else 0.08f))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loading swaps out both icon and label, so the button may shrink towards its 80 dp
            // minimum width.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = DialogColors.Content,
                    strokeWidth = 2.dp
                )
            } else {
                // The icon is decorative, with no content description, and comes before the label
                // only when iconAtStart is set.
                if (icon != null && iconAtStart) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // With an icon, the label takes all space left in the row and pushes the icon to
                // the edge; without one it sizes to itself and is centred. Long labels wrap to two
                // lines, then end in an ellipsis.
                Text(
                    text = text,
                    modifier = if (icon != null) Modifier.weight(1f) else Modifier,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Otherwise the icon follows the label, with the same 10 dp gap.
                if (icon != null && !iconAtStart) {
                    Spacer(modifier = Modifier.width(10.dp))
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }
}
