package accounts

import accounts.LoginStage as LoginStep

import a1.y4_2
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.login.DeviceSummary
import com.selnetia.core_data.xtream.XtreamDetectorAction
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

/**
 * The passed states are handed to the actions below rather than changed here directly.
 */
suspend fun loginRequestCoroutine(
    context: Context,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    rememberMeState: MutableState<Boolean>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    devicesState: MutableState<List<DeviceSummary>?>,
    screenState: MutableState<LoginStep>,
    snackbarHostState: y4_2,
    onLoginSuccess: () -> Unit
) {
    // Field values are read once here, so edits made while the request runs are not sent.
    loginDevice(
        context = context,
        username = usernameState.value,
        password = passwordState.value,
        detectXtream = XtreamDetectorAction(rememberMeState, 1),
        onDeviceCheck = DeviceLoginAction(
            scope,
            loadingState,
            devicesState,
            screenState,
            snackbarHostState
        ),
        startSession = StartSessionAction(
            scope,
            onLoginSuccess,
            loadingState,
            snackbarHostState,
            context
        )
    )
}

suspend fun showLoginSuccessCoroutine(snackbarHostState: y4_2, context: Context){
    snackbarHostState.b(context.getString(R.string.login_success))
}

suspend fun showMessageCoroutine(snackbarHostState: y4_2, message: String){
    snackbarHostState.b(message)
}
