/*
 * States an import moves through; only Ready carries data, a bitmap and a deadline timestamp.
 */
package app.playlist.tv

import android.graphics.Bitmap

internal sealed class ImportState {
    object Idle : ImportState()

    object Pending : ImportState()

    object Expired : ImportState()

    object Failed : ImportState()

    data class Ready(
        val bitmap: Bitmap,
        val deadlineElapsedRealtime: Long,
    ) : ImportState()
}
