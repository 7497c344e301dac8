/*
 * Moves focus to the requester's node, which must already be attached.
 */
package news.tv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.exitAppEffect(
    focusRequester: FocusRequester,
) {



        focusRequester.requestFocus()


}
