/*
 * Shows the parental-lock unlock button, which hands the PIN typed so far to onUnlock.
 */
package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R
import app.ui.components.ActionButton

@Composable
internal fun ParentalLockContent(
    pinState: MutableState<String>,
    onUnlock: (String) -> Unit
) {
    val unlockText = stringResource(R.string.parental_lock_unlock)
    // Remembered per onUnlock, the lambda reads pinState.value at click time, so later PIN edits
    // reach onUnlock without recreating it.
    val onClick = remember(onUnlock) { { onUnlock(pinState.value) } }
    ActionButton(unlockText, onClick, isPrimary = false)
}
