package ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import colors.ColorConversions
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import graphics.effects.ColorTokens
import androidx.compose.ui.graphics.AndroidPaint as PaintWrapper
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import paint.applyAlpha
import androidx.compose.ui.text.style.TextDecoration

/**
 * [TextPaint] that caches its brush, color, shadow, decoration and draw style so that
 * unchanged values are not applied again.
 */
class StyledTextPaint(flag: Int) : TextPaint(flag) {

    /**
     * Style (stroke and/or fill) of the text.
     */
    @JvmField
    var drawStyle: DrawStyle? = null

    /**
     * Sets drawing style for the Paint
     * @param style the new drawing style to use
     */
    fun setDrawStyle(style: DrawStyle?) {
        // A null or unchanged style leaves the paint untouched.
        if (style == null || this.drawStyle == style) {
            return
        }

        drawStyle = style
        when (style) {
            Fill -> {
                this.style = Paint.Style.FILL
            }

            is Stroke -> {

                // Stroke settings go through the lazily created wrapper, and any path effect is
                // cleared.
                ensureNativePaint().setStyleFlag(Paint.Style.STROKE.ordinal)
                ensureNativePaint().setStrokeWidth(style.width)
                ensureNativePaint().setStrokeMiter(style.miter)
                ensureNativePaint().setStrokeCap(style.cap)
                ensureNativePaint().setStrokeJoin(style.join)
                ensureNativePaint().nativePaint.pathEffect = null
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The [TextDecoration] to be used on the text paint
     */
    @JvmField
    var textDecoration: TextDecoration? = null

    /**
     * Sets the [decoration] for the text paint
     *
     * @param decoration The decoration whose underline and line-through flags are applied
     */
    fun setTextDecoration(decoration: TextDecoration?) {
        // Mask bit 1 is underline and bit 2 is line-through, so mask 3 sets both and mask 0 clears
        // both.
        if (decoration != null && this.textDecoration != decoration) {
            this.textDecoration = decoration

            val mask = decoration.mask
            isUnderlineText = (mask or 1) == mask
            isStrikeThruText = (mask or 2) == mask
        }
    }

    /**
     * The [Shadow] to be used on the text paint
     */
    @JvmField
    var shadow: Shadow? = null

    /**
     * Sets the [shadow] for the text paint
     *
     * @param shadow The `Shadow` to be applied on the text shadow
     */
    fun setShadow(shadow: Shadow?) {
        if (shadow != null && this.shadow != shadow) {
            this.shadow = shadow
            // Shadow.None removes the layer instead of drawing it with zero values.
            if (this.shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // The offset packs two float bit patterns, with x in the high 32 bits and y in the
                // low 32 bits.
                setShadowLayer(
                    this.shadow!!.blurRadius.takeIf { it != 0f }
                        ?: Float.MIN_VALUE, // BlurRadius 0 also remove the shadow, so set it to the smallest value
                    Float.fromBits((this.shadow!!.offset shr 32).toInt()),
                    Float.fromBits((this.shadow!!.offset and 0xffffffffL).toInt()),
                    ColorConversions.toArgb(this.shadow!!.color)
                )
            }
        }
    }

    @JvmField
    var colorValue: Int = 0

    /**
     * Creates the wrapper at most once and reuses the cached instance afterwards.
     */
    fun ensureNativePaint(): PaintWrapper {
        val internalPaintTemp = this.internalPaint
        if (internalPaintTemp != null) return internalPaintTemp
        return PaintWrapper(this).also { internalPaint = it }
    }

    /**
     * Set the color of the Paint.
     * @param color ARGB int.
     */
    fun setColorValue(color: Int) {
        // An unchanged ARGB value skips the native call.
        if (color == colorValue) {
            return
        }

        ensureNativePaint().setNativeColor(color)
        colorValue = color
    }

    // Brush, size and shader last set from a shader brush.
    @JvmField
    var brush: Brush? = null
    @JvmField
    var sizeState: Size? = null
    @JvmField
    var shaderState: State<Shader>? = null

    /**
     * Sets the brush that will be used in the [StyledTextPaint] and the properties needed for
     * caching the shader created by the brush.
     *
     * @param newBrush The brush that will be sed in the [StyledTextPaint]
     * @param size The packed size of the area to be painted
     * @param alpha The opacity to be applied
     */
    fun setBrush(
        newBrush: Brush?,
        size: Long,
        alpha: Float
    ) {
        if (newBrush != null) {
            // Solid colors go through setColorLong, which also drops any cached shader.
            if (newBrush is SolidColor) setColorLong(
                color = applyAlpha(alpha, newBrush.value)
            ) else if (newBrush is ShaderBrush) {
                // Recreate the shader only when the brush or the size changed and the size is
                // specified (9205357640488583168L is the unspecified size)
                val sizeUnchanged = this.sizeState?.packedValue == size
                if (!(this.brush == newBrush && sizeUnchanged) && size != 9205357640488583168L) {
                    this.brush = newBrush
                    this.sizeState = Size(size)
                    // The shader is built lazily and then reused until the brush or the size
                    // changes.
                    shaderState = derivedStateOf { newBrush.createShader(size) }
                }
                // With an unspecified size on first use, shaderState may be null, which clears the
                // shader.
                this.ensureNativePaint().setNativeShader(shaderState?.value)
                colorState = null // nullify colorState cache, so inconsistency can't happen
                PaintUtils.setAlphaFraction(this, alpha)
            } else {
                throw NoWhenBranchMatchedException()
            }
        } else {
            // A null brush clears only the shader caches; colorState and the paint color are kept.
            shaderState = null
            this.brush = null
            sizeState = null
            setShader(null)
        }
    }

    @JvmField
    var colorState: ColorTokens? = null
    fun setColorLong(color: Long) {
        // An unset cache always applies the color; otherwise only a different value is applied.
        if (colorState == null || colorState!!.value != color) {
            // 16L is the unspecified color
            if (color != 16L) {
                // A solid color replaces any shader, so a later brush must rebuild its shader.
                colorState = ColorTokens(color)
                setColor(ColorConversions.toArgb(color))
                this.shaderState = null // nullify shaderState cache, so inconsistency can't happen
                this.brush = null
                sizeState = null
                setShader(null)
            }
        }
    }

    @JvmField
    var internalPaint: PaintWrapper? = null

}
