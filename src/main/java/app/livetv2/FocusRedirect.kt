package app.livetv2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus properties block that points focus at the start requester, or at the fallback
 * (or the default) when the start one is not preferred.
 */
class FocusRedirect(

    private val startFocus: FocusRequester,

    private val fallbackFocus: FocusRequester?,

    private val preferStart: Boolean,
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // The elvis binds inside the else branch. The fallback, then Default, is used only when
        // preferStart is false.
        val target = if (preferStart) startFocus else fallbackFocus ?: FocusRequester.Default
        focusProperties.next = target
    }
}
