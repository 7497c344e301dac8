/*
 * Focus-change callback that stores p1.a() into state on every call, through an unchecked cast to
 * T.
 */
package news.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ValueSetter<T>(
    private val state: MutableState<T>,
) : ((FocusState) -> Unit) {
    override fun invoke(p1: FocusState) {

        state.value =
            (p1.a() as T)

    }
}
