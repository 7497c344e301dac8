package app.movies

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selnetia.smartifyiptvplayer.R

class ParentalLockButton(
    private val pinInput: MutableState<String>,
    private val onUnlock: Function1<String, Unit>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val s = changed
        // The body is skipped only when the low bits equal 2 and the composer allows skipping.
        if (s and 3 != 2 || !composer.skipping) {
            ActionButton(
                text = StringResources.stringResource(R.string.parental_lock_unlock, composer),
                onClick = remember(onUnlock) { StringValueAction(pinInput, onUnlock) },
                isSecondary = false
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
