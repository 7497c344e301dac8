/*
 * A zero-argument callback that, on each call, launches a new coroutine in the given scope,
 * running ConnectivityCheckJob with its context, callback, item and flag.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import app.livetv.CategoryUiItem as MenuAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectivityCheckLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onSelect: (MenuAction) -> Unit,
    private val item: MenuAction,
    private val showNoInternet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Repeated calls each start their own separate check.
        scope.launch(block = ConnectivityCheckJob(context, onSelect, item, showNoInternet))
    }
}
