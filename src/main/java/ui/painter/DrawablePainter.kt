/*
 * Adapts an Android Drawable to a Compose Painter. DrawableCallback bumps alphaState and refreshes
 * sizeState when the drawable invalidates itself, and onDraw reads alphaState, so each
 * invalidation triggers a redraw. As a RememberObserver, the painter attaches the callback, makes
 * the drawable visible and starts any animation when remembered, and it undoes these steps when
 * forgotten or abandoned. Alpha, color filter and layout direction from Compose are applied to the
 * drawable.
 */
package ui.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

internal class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    val alphaState = mutableStateOf(0)
    val sizeState = mutableStateOf(drawable.intrinsicSize)
    /**
     * Lazy, so the callback is created on the first onRemembered and the same instance is reused
     * if the painter is remembered again.
     */
    val callbackHolder = lazy { DrawableCallback(this) }

    init {
        // Negative intrinsic dimensions mean the drawable has no natural size, as with a
        // ColorDrawable, so its bounds are left for onDraw to set.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun onRemembered() {
        drawable.callback = callbackHolder.value
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onAbandoned() = onForgotten()

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose's 0 to 1 alpha onto the drawable's 0 to 255 range. For example, 0.5 gives
        // 127.5, which rounds to 128.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            },
        )
    }

    override val intrinsicSize: Size get() = sizeState.value

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Reading this ensures that we invalidate when invalidateDrawable() is called
            alphaState.value
            // Update the Drawable's bounds
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

            canvas.withSave {
                drawable.draw(canvas.nativeCanvas)
            }
        }
    }
}

/** The drawable's intrinsic size, or [Size.Unspecified] when it has none. */
internal val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
