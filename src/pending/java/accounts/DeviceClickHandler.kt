/*
 * Click handler for a device entry. It passes the chosen device and all shared login state to the
 * selectDevice extension on the context. Clicks are ignored while loading is true, so no second
 * request starts while one is running. The work runs in a coroutine launched on the given scope,
 * and that same scope is passed on to selectDevice.
 */
package accounts

import kotlinx.coroutines.launch

internal class DeviceClickHandler(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val context: android.content.Context,
    private val onDismiss: () -> Unit,
    private val snackbarHost: androidx.compose.material3.SnackbarHostState,
    private val devicesState: androidx.compose.runtime.MutableState<List<com.selnetia.core_data.api.internal.login.DeviceSummary>>,
    private val usernameState: androidx.compose.runtime.MutableState<String>,
    private val selectedState: androidx.compose.runtime.MutableState<com.selnetia.core_data.api.internal.login.DeviceSummary?>,
    private val screenState: androidx.compose.runtime.MutableState<accounts.LoginStage>
) : Function1<com.selnetia.core_data.api.internal.login.DeviceSummary, Unit> {
    override operator fun invoke(summary: com.selnetia.core_data.api.internal.login.DeviceSummary) {
        if (loadingState.isTrue()) return
        // invoke returns before selectDevice runs.
        scope.launch {
            context.selectDevice(
                device = summary,
                scope = scope,
                loadingState = loadingState,
                onDismiss = onDismiss,
                snackbarHost = snackbarHost,
                devicesState = devicesState,
                usernameState = usernameState,
                selectedState = selectedState,
                screenState = screenState
            )
        }
    }
}
