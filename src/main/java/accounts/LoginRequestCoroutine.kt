/*
 * Starts a device login and routes its callbacks into Compose state. loginDevice writes loading
 * changes straight into loadingState. It hands messages to a DeviceLoginAction holding the scope,
 * loading, devices, screen and snackbar state. On success it calls a StartSessionAction that
 * carries onLoginSuccess. The two helpers below show either the localized login-success string or
 * a given message, and each suspends until showSnackbar returns.
 */
package accounts

import accounts.LoginStage as LoginStep

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

suspend fun loginRequestCoroutine(
    context: Context,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    rememberMeState: MutableState<Boolean>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    devicesState: MutableState<List<DeviceSummary>?>,
    screenState: MutableState<LoginStep>,
    snackbarHostState: SnackbarHostState,
    onLoginSuccess: () -> Unit
) {
    // Username and password are read once here, so edits made after this call do not reach
    // loginDevice.
    loginDevice(
        context = context,
        username = usernameState.value,
        password = passwordState.value,
        onLoading = { loadingState.value = it },
        onMessage = DeviceLoginAction(
            scope,
            loadingState,
            devicesState,
            screenState,
            snackbarHostState
        ),
        onSuccess = StartSessionAction(
            scope,
            onLoginSuccess,
            loadingState,
            snackbarHostState,
            context
        )
    )
}

suspend fun showLoginSuccessCoroutine(snackbarHostState: SnackbarHostState, context: Context){
    snackbarHostState.showSnackbar(context.getString(R.string.login_success))
}

suspend fun showMessageCoroutine(snackbarHostState: SnackbarHostState, message: String){
    snackbarHostState.showSnackbar(message)
}
