/*
 * Holds one Paint with anti-aliasing and bitmap filtering enabled.
 */
package app.cache

import android.graphics.Paint

/**
 * Reuse paint object
 */
internal object DefaultPaint {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
