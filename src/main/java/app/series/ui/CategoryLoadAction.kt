/*
 * Wraps a category pick as a no-argument callback: each invocation launches a coroutine in the
 * given scope that builds and invokes a CheckInternetAccess with the context, callback, category
 * and loading state.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.livetv.CategoryUiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryLoadAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onSelect: (CategoryUiItem) -> Unit,
    private val category: CategoryUiItem,
    private val loadingState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            CheckInternetAccess(context, onSelect, category, loadingState)()
        }
    }
}
