/*
 * Holds a cancel callback and, when invoked in composition, draws one action button with the
 * cancel string resource that runs it.
 */
package app.movies

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.ActionButton
import com.selnetia.smartifyiptvplayer.R

class CancelButton(
    private val onCancel: Function0<Unit>
) {
    /** Always drawn, with no skipping of its own. */
    @Composable
    operator fun invoke() {
        ActionButton(
            text = stringResource(R.string.cancel),
            onClick = onCancel
        )
    }
}
