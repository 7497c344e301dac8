/*
 * Shows a single cancel button, labelled from the cancel string resource, that calls the supplied
 * dismiss callback when clicked.
 */
package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.ActionButton
import com.selnetia.smartifyiptvplayer.R

@Composable
internal fun CancelDialogContent(
    onDialogDismiss: () -> Unit
) {
    ActionButton(
        text = stringResource(R.string.cancel),
        onClick = onDialogDismiss
    )
}
