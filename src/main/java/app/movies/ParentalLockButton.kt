/*
 * Draws the primary unlock button of the parental lock prompt, with a click action built from the
 * PIN input state and the unlock callback.
 */
package app.movies

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.ActionButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selnetia.smartifyiptvplayer.R

class ParentalLockButton(
    private val pinInput: MutableState<String>,
    private val onUnlock: Function1<String, Unit>
) {
    @Composable
    operator fun invoke() {
        run {
            ActionButton(
                text = stringResource(R.string.parental_lock_unlock),
                onClick = remember(onUnlock) { StringValueAction(pinInput, onUnlock) },
                isPrimary = true
            )
        }
    }
}
