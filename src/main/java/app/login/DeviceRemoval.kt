/*
 * Removes another device from the account so that this device can log in. removeDevice checks the
 * offline flag, marks the work as in progress, and calls the backend's remove-device endpoint with
 * the stored API token. On success it shows a notice and runs the regular device login. Every
 * failure ends as a snackbar message, and the progress flag is cleared however the call ends.
 */
package app.login

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import accounts.loginDevice
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.RemoveDeviceRequest
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Removes [device] from the account through the backend, as the reset-password screen's device
 * list does, then logs this device in again; the outcome is shown in [snackbarHostState].
 */
internal suspend fun removeDevice(
    context: Context,
    email: String,
    password: String,
    deviceIdentifier: String,
    device: DeviceSummary,
    scope: CoroutineScope,
    onSuccess: () -> Unit,
    snackbarHostState: SnackbarHostState,
    isProcessing: MutableState<Boolean>,
    isNetworkOffline: MutableState<Boolean>,
) {
    // When offline, nothing is sent and isProcessing is left untouched.
    if (isNetworkOffline.value) {
        snackbarHostState.showSnackbar(context.getString(R.string.no_internet_message))
        return
    }
    isProcessing.value = true
    try {
        // A missing API client becomes an exception whose message is caught below and shown in the
        // snackbar.
        val api = LoginApiProvider.provide(context)
            ?: throw IllegalStateException(context.getString(R.string.error_occurred))
        val response = api.removeDevice(
            authorization = context.getString(R.string.bearer_prefix, TokenStore(context).getApiToken() ?: ""),
            request = RemoveDeviceRequest(
                emailAddress = email.trim(),
                pwdHash = password,
                deviceIdentifier = deviceIdentifier,
                deviceToken = device.device_token
            )
        )
        // Both conditions must hold: "success" in any letter case with code 200 passes, while
        // "Success" with any other code takes the error branch.
        if (response.result.equals("Success", true) && response.code == 200) {
            // showSnackbar suspends until the snackbar goes away, so the login below starts only
            // after the notice is dismissed.
            snackbarHostState.showSnackbar(context.getString(R.string.device_removed_successfully))
            // The login gets isProcessing as its loading callback, so the flag also follows the
            // login. Its messages are launched in scope because that callback cannot suspend.
            loginDevice(
                context = context,
                username = email,
                password = password,
                onLoading = { isProcessing.value = it },
                onMessage = { message, _, _ -> scope.launch { snackbarHostState.showSnackbar(message) } },
                onSuccess = onSuccess
            )
        } else {
            snackbarHostState.showSnackbar(response.message.ifBlank { context.getString(R.string.error_generic) })
        }
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled coroutine stops instead of being shown as an error by the
        // generic catch below.
        throw e
    } catch (e: Exception) {
        snackbarHostState.showSnackbar(e.message ?: context.getString(R.string.error_generic))
    } finally {
        isProcessing.value = false
    }
}
