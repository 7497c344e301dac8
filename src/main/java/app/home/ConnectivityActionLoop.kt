package app.home

import android.content.Context
import com.selnetia.core_data.util.NetworkUtils
import androidx.compose.runtime.MutableState

/**
 * Checks internet access once; when online, runs the callback matching [tabIndex].
 * Any failure marks the state as offline.
 */
private suspend fun connectivityActionLoop(
    context: Context,
    tabIndex: Int,
    onTab1: () -> Unit,
    onTab2: () -> Unit,
    onTab3: () -> Unit,
    sslOfflineState: MutableState<Boolean>
) {

    try {
        val hasInternet = NetworkUtils.hasFullInternetAccess(context)

        // Written on every call, even when the value is unchanged.
        sslOfflineState.value = !hasInternet

        if (hasInternet) {
            // Indices outside 0..2 run no callback.
            when (tabIndex) {
                0 -> onTab1()
                1 -> onTab2()
                2 -> onTab3()
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown by the tab callbacks also land here and mark the state offline.
        sslOfflineState.value = true
    }
}
