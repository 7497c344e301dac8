/*
 * STAND-IN for androidx.tv:tv-material (not served on Maven Central): only the members the app
 * calls, with the names and parameters it calls them by, drawn with Compose foundation and
 * material3. Surfaces and buttons really take focus and clicks, and show their focused and pressed
 * states through the colours, scale, border and glow they are given. Compiled with the app.
 */
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Hands each tv-material3 call the app makes to Compose foundation and material3: text, icons,
 * theme and typography go straight to material3, so Typography here is material3's own class,
 * unlike tv-material3, which declares a Typography of its own. The clickable Surface picks each
 * look by state, pressed while enabled first, then focused, and Button and IconButton wrap it.
 */
@RequiresOptIn(message = "TV Material 3 API")
annotation class ExperimentalTvMaterial3Api

/** The fifteen text styles, displayLarge to labelSmall, as in material3. */
typealias Typography = androidx.compose.material3.Typography

val LocalContentColor = androidx.compose.material3.LocalContentColor

object MaterialTheme {
    val typography: Typography
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.typography
}

@Composable
fun MaterialTheme(typography: Typography = MaterialTheme.typography, content: @Composable () -> Unit) =
    androidx.compose.material3.MaterialTheme(typography = typography, content = content)

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = androidx.compose.material3.LocalTextStyle.current,
) = androidx.compose.material3.Text(
    text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight,
    letterSpacing = letterSpacing, textAlign = textAlign, lineHeight = lineHeight, overflow = overflow,
    softWrap = softWrap, maxLines = maxLines, onTextLayout = onTextLayout, style = style,
)

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    androidx.compose.material3.Icon(painter, contentDescription, modifier, tint)

/**
 * Neither Surface here draws the inset: both draw the stroke on the edge of the shape, while
 * tv-material3 draws the border moved by its inset.
 */
class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape? = null) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object {
        val None = Glow(Color.Transparent, 0.dp)
    }
}

class ClickableSurfaceShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)
class ClickableSurfaceScale(val scale: Float, val focusedScale: Float, val pressedScale: Float)
class ClickableSurfaceBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)
class ClickableSurfaceGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)
class ClickableSurfaceColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
)

class SurfaceColors(val containerColor: Color, val contentColor: Color)

/** Defaults of clickable surfaces; buttons share them with their own shapes. */
open class SurfaceStateDefaults internal constructor(private val defaultShape: Shape) {
    fun shape(shape: Shape = defaultShape, focusedShape: Shape = shape, pressedShape: Shape = shape) =
        ClickableSurfaceShape(shape, focusedShape, pressedShape)

    /**
     * These defaults are fixed colours and never read the theme, while tv-material3 takes its
     * default surface colours from MaterialTheme's colour scheme.
     */
    fun colors(
        containerColor: Color = Color(0xFF2B2B33),
        contentColor: Color = Color.White,
        focusedContainerColor: Color = Color.White,
        focusedContentColor: Color = Color(0xFF101014),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = containerColor.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor.copy(alpha = 0.4f),
    ) = ClickableSurfaceColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
    )

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale) =
        ClickableSurfaceScale(scale, focusedScale, pressedScale)

    fun border(border: Border = Border.None, focusedBorder: Border = border, pressedBorder: Border = focusedBorder) =
        ClickableSurfaceBorder(border, focusedBorder, pressedBorder)

    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) =
        ClickableSurfaceGlow(glow, focusedGlow, pressedGlow)
}

object ClickableSurfaceDefaults : SurfaceStateDefaults(RoundedCornerShape(8.dp))
object ButtonDefaults : SurfaceStateDefaults(RoundedCornerShape(50)) {
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
}
object IconButtonDefaults : SurfaceStateDefaults(CircleShape)

object SurfaceDefaults {
    /**
     * As with the clickable defaults, these are fixed colours, while tv-material3 takes its
     * surface colours from the theme's colour scheme.
     */
    fun colors(containerColor: Color = Color(0xFF2B2B33), contentColor: Color = Color.White) =
        SurfaceColors(containerColor, contentColor)
}

/** A surface that takes focus and clicks and draws the state it is in. */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    fun <T> pick(normal: T, focus: T, press: T) = when {
        pressed && enabled -> press
        focused -> focus
        else -> normal
    }
    val currentShape = pick(shape.shape, shape.focusedShape, shape.pressedShape)
    val currentScale = pick(scale.scale, scale.focusedScale, scale.pressedScale)
    val currentBorder = pick(border.border, border.focusedBorder, border.pressedBorder)
    val currentGlow = pick(glow.glow, glow.focusedGlow, glow.pressedGlow)
    val container = if (!enabled) colors.disabledContainerColor
        else pick(colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor)
    val contentColor = if (!enabled) colors.disabledContentColor
        else pick(colors.contentColor, colors.focusedContentColor, colors.pressedContentColor)
    Box(
        modifier = modifier
            .graphicsLayer { scaleX = currentScale; scaleY = currentScale }
            .shadow(currentGlow.elevation, currentShape, ambientColor = currentGlow.elevationColor, spotColor = currentGlow.elevationColor)
            .background(container, currentShape)
            .border(currentBorder.border, currentBorder.shape ?: currentShape)
            .clip(currentShape)
            .clickable(interactionSource = source, indication = null, enabled = enabled, onClick = onClick),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

/** A surface that only shows its colours, border and shape. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    colors: SurfaceColors = SurfaceDefaults.colors(),
    border: Border = Border.None,
    content: @Composable BoxScope.() -> Unit,
) = Box(
    modifier.background(colors.containerColor, shape).border(border.border, border.shape ?: shape).clip(shape),
    propagateMinConstraints = true,
) {
    CompositionLocalProvider(LocalContentColor provides colors.contentColor) { content() }
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ClickableSurfaceScale = ButtonDefaults.scale(),
    glow: ClickableSurfaceGlow = ButtonDefaults.glow(),
    shape: ClickableSurfaceShape = ButtonDefaults.shape(),
    colors: ClickableSurfaceColors = ButtonDefaults.colors(),
    border: ClickableSurfaceBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Surface(onClick, modifier, enabled, shape, colors, scale, border, glow) {
    Row(Modifier.padding(contentPadding), verticalAlignment = Alignment.CenterVertically, content = content)
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ClickableSurfaceScale = IconButtonDefaults.scale(),
    glow: ClickableSurfaceGlow = IconButtonDefaults.glow(),
    shape: ClickableSurfaceShape = IconButtonDefaults.shape(),
    colors: ClickableSurfaceColors = IconButtonDefaults.colors(),
    border: ClickableSurfaceBorder = IconButtonDefaults.border(),
    content: @Composable BoxScope.() -> Unit,
) = Surface(onClick, modifier, enabled, shape, colors, scale, border, glow) {
    Box(Modifier.padding(8.dp), contentAlignment = Alignment.Center, content = content)
}
