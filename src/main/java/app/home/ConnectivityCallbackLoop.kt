package app.home

import android.content.Context
import com.selnetia.core_data.util.NetworkUtils
import androidx.compose.runtime.MutableState

/**
 * Checks internet access once and calls onOnline when connected.
 * Any failure marks the state as offline.
 */
private suspend fun connectivityCallbackLoop(
    context: Context,
    onOnline: () -> Unit,
    sslOfflineState: MutableState<Boolean>
) {
    try {
        val hasInternet = NetworkUtils.hasFullInternetAccess(context)
        // Set before onOnline runs, so the callback sees the flag already cleared.
        sslOfflineState.value = !hasInternet

        if (hasInternet) {
            onOnline()
        }
    } catch (e: Exception) {
        // An exception from onOnline also ends up here and marks the state offline.
        sslOfflineState.value = true
    }
}
