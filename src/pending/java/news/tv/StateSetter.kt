/*
 * Focus-change callback that writes into state: mode 0 stores p1.a(), and any other mode stores
 * p1.d(), each through an unchecked cast to T.
 */
package news.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class StateSetter<T>(
    private val state: MutableState<T>,
    private val mode: Int,
) : ((FocusState) -> Unit) {
    override fun invoke(p1: FocusState) {

        when (mode) {
            0 -> {
                (state.value) = (p1.a() as T)
            }



            else -> {
                (state.value) = (p1.d() as T)
            }
        }


    }
}
