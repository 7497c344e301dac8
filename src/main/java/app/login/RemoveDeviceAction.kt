/*
 * Tap handler for one device row. It launches removeDevice in the screen's coroutine scope and
 * hands over all the shared state holders, so the removal can report progress, failures and
 * success.
 */
package app.login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.login.DeviceSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoveDeviceAction(private val scope: CoroutineScope, private val isProcessing: MutableState<Boolean>, private val context: Context, private val email: String, private val password: String, private val deviceIdentifier: String, private val device: DeviceSummary, private val onSuccess: () -> Unit, private val snackbarHostState: SnackbarHostState, private val isNetworkOffline: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Taps that arrive while the busy flag is already true are ignored, so no second removal
        // starts. This class only reads the flag; it never sets it.
        if (isProcessing.value) return
        scope.launch {
            removeDevice(context, email, password, deviceIdentifier, device, scope, onSuccess, snackbarHostState, isProcessing, isNetworkOffline)
        }
    }
}
