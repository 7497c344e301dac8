/*
 * Draws one white size-56 icon, picking Pause, PlayArrow or Replay from three flags fixed at
 * construction; each composer call either redraws it or skips the group.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composer

class PlaybackOverlayContent(
    val showControls: Boolean,
    val compact: Boolean,
    val fullscreen: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The icon is skipped only when the masked change bits equal 2 and the composer is
        // skipping.
        if (((changed and 0x3) != 2) || !composer.skipping) {
            // Without controls and outside compact mode, fullscreen chooses between two icons. Any
            // other combination uses the third icon.
            a1.h1_2.b(
                if (!showControls && !compact) {
                    // For example, showControls=false, compact=false, fullscreen=true gives Pause;
                    // fullscreen=false gives PlayArrow.
                    if (fullscreen) Icons.Filled.Pause else Icons.Filled.PlayArrow
                } else {
                    Icons.Filled.Replay
                },
                null,
                b0.k2_2.m(r1.j.a_2.a, 56f),
                Color.White,
                composer,
                3504,
                0,
            )
        } else {
            // When skipped, the icon from the previous composition stays in place.
            composer.skipToGroupEnd()
        }
    }
}
