/*
 * Wraps the cancel-update dialog as a (Composer, Int) lambda that calls showCancelUpdateDialog
 * with the stored callbacks and playlist id.
 */
package app.playlist.tv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ProgressLambdaAdapter(
    private val onCancel: () -> Unit,
    private val onDismiss: () -> Unit,
    private val playlistId: String
) : (Composer, Int) -> Unit {
    override fun invoke(
        c: Composer, i: Int
    ) {
        // The incoming Int is ignored; the changed flags always come from one fixed constant
        // passed through updateChangedFlags.
        showCancelUpdateDialog(updateChangedFlags(0x187), c, onCancel, onDismiss, playlistId)
    }
}
