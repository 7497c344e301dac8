/*
 * Builds the rows of the device list as a function object applied to a LazyListScope. Each device
 * gets one DeviceItem, and the shared busy flag, snackbar host and offline flag are forwarded to
 * that row's remove action.
 */
package app.login

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import accounts.DeviceItem
import androidx.compose.material3.SnackbarHostState
import com.selnetia.core_data.api.internal.login.DeviceSummary
import kotlinx.coroutines.CoroutineScope

class DeviceListContent(private val devices: List<DeviceSummary>, private val scope: CoroutineScope, private val context: Context, private val email: String, private val password: String, private val deviceIdentifier: String, private val onLoginSuccess: () -> Unit, private val isProcessing: MutableState<Boolean>, private val snackbarHostState: SnackbarHostState, private val isNetworkOffline: MutableState<Boolean>) : (LazyListScope) -> Unit {
    override fun invoke(
        lazyListScope: LazyListScope
    ) {
        // Each row gets its own RemoveDeviceAction bound to that device. isProcessing.value is
        // read inside the item, so rows recompose when the flag flips.
        lazyListScope.items(devices) { device ->
            DeviceItem(
                device = device,
                isLoading = isProcessing.value,
                modifier = Modifier,
                onRemove = RemoveDeviceAction(scope, isProcessing, context, email, password, deviceIdentifier, device, onLoginSuccess, snackbarHostState, isNetworkOffline)
            )
        }
    }
}
