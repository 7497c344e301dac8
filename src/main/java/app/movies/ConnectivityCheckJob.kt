/*
 * Runs as a coroutine body: if NetworkUtils reports full internet access, the item goes to
 * onSelect; otherwise the shared no-internet flag is set to true.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import app.livetv.CategoryUiItem as MenuAction
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope

internal class ConnectivityCheckJob(
    private val context: Context,
    private val onSelect: (MenuAction) -> Unit,
    private val item: MenuAction,
    private val showNoInternet: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (NetworkUtils.hasFullInternetAccess(context)) {
            onSelect(item)
        } else {
            // This class only sets the flag and never clears it.
            showNoInternet.value = true
        }
    }
}
