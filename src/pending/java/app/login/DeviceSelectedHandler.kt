/*
 * Handles the choice of a device. Invoking it with a DeviceSummary launches a coroutine in the
 * given scope that calls removeDeviceFromAccount with that device and the held login form states.
 * The MutableState objects are passed on by reference, so any writes made to them reach the
 * caller's UI.
 */
package app.login

import a1.y4_2
import android.content.Context
import com.selnetia.core_data.api.internal.login.DeviceSummary
import androidx.compose.runtime.MutableState as e2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles device selection and initiates device removal flow.
 */
internal class DeviceSelectedHandler(
    private val navController: y4_2,
    private val context: Context,
    private val emailState: e2_2<String>,
    private val passwordState: e2_2<String>,
    private val rememberState: e2_2<Boolean>,
    private val errorState: e2_2<String?>,
    private val loadingState: e2_2<Boolean>,
    private val scope: CoroutineScope
) : (DeviceSummary) -> Unit {

    override fun invoke(device: DeviceSummary) {

        // launch returns at once, so the caller is not blocked while the removal call runs.
        scope.launch {
            removeDeviceFromAccount(
                context = context,
                navController = navController,
                device = device,
                emailState = emailState,
                passwordState = passwordState,
                rememberState = rememberState,
                errorState = errorState,
                loadingState = loadingState
            )
        }


   }
}
