package app.movies

import androidx.compose.runtime.Composer
import com.selnetia.smartifyiptvplayer.R

class CancelButton(
    private val onCancel: Function0<Unit>
) : Function2<Composer, Int, Unit> {
    /**
     * changed is never checked, so this always renders and never skips.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ActionButton(
            text = StringResources.stringResource(R.string.cancel, composer),
            onClick = onCancel
        )
    }
}
