/*
 * Sends a forgot-password request for the given email and writes the outcome into the caller's
 * Compose states. A network check runs first. On success, the states move the screen to the OTP
 * step with a resend countdown, and every failure ends in errorState. loadingState is reset on
 * every path.
 */
package accounts

import accounts.LoginStage as ForgotPasswordStep

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.login.ForgotPasswordRequest
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R

internal suspend fun forgotPasswordFlow(
    context: android.content.Context,
    email: String,
    snackbarHostState: SnackbarHostState,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    timer: MutableIntState,
    emailState: MutableState<String>,
    resendState: MutableState<Boolean>,
    stepState: MutableState<ForgotPasswordStep>,
    successState: MutableState<Boolean>,
) {
    try {
        if (NetworkUtils.hasFullInternetAccess(context)) {
            loadingState.value = true
            LoginApiProvider.provide(context)?.forgotPasswordRequest(
                ForgotPasswordRequest(email),
            ).let { result ->
                if (result == null || (result.result != "Success" && result.code != 200)) {
                    errorState.value = (result?.message ?: context.getString(R.string.error_generic))
                } else {
                    // Falls back to a 60-second countdown when the server sends no wait time.
                    timer.intValue = result.resendAfterSeconds ?: 60
                    emailState.value = email
                    resendState.value = false
                    stepState.value = ForgotPasswordStep.VERIFY_OTP
                    successState.value = true
                    // showSnackbar suspends until the snackbar is dismissed, so loadingState stays
                    // true until then and is cleared in finally afterwards.
                    snackbarHostState.showSnackbar(result.message ?: "")
                }
            }
        } else {
            errorState.value = context.getString(R.string.no_internet_message)
        }
    } catch (e: Exception) {
        errorState.value = context.getString(R.string.error_occurred)
    } finally {
        loadingState.value = false
    }
}
