package ui.painter

import android.graphics.drawable.Drawable

/**
 * Receives the drawable's redraw and frame-scheduling requests while the painter is remembered,
 * and turns them into Compose state changes or main-thread posts.
 */
internal class DrawableCallback(private val painter: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        // Increment the alpha state value to trigger a re-draw
        painter.alphaState.value++

        // If the drawable has changed its bounds, this might have changed our intrinsic
        // size, so update our size state
        painter.sizeState.value = painter.drawable.intrinsicSize
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        MainThreadHandler.postAtTime(time, what)
    }

    /**
     * Removes every pending post of this runnable from the shared handler, whichever drawable
     * scheduled it.
     */
    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        MainThreadHandler.removeCallbacks(what)
    }
}
