/*
 * Sends a password-reset verification request and, on a "Success" result, stores the reset token
 * and switches to RESET_PASSWORD. The email argument is sent as the code, and the trimmed
 * emailState value as the email. A missing API, a thrown exception and any other result are all
 * handled the same way: controls are disabled and a snackbar shows the server message or a generic
 * error.
 */
package accounts

import accounts.LoginStage as LoginStep

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.api.internal.login.ForgotPasswordVerifyRequest
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.smartifyiptvplayer.R
import kotlin.coroutines.cancellation.CancellationException

suspend fun forgotPasswordVerifyCoroutine(
    context: Context,
    email: String,
    snackbarHostState: SnackbarHostState,
    loadingState: MutableState<Boolean>,
    emailState: MutableState<String>,
    resetTokenState: MutableState<String>,
    screenState: MutableState<LoginStep>,
    enabledState: MutableState<Boolean>,
) {
    loadingState.value = true
    val api = LoginApiProvider.provide(context)
    val response = if (api == null) {
        null
    } else {
        val request = ForgotPasswordVerifyRequest(
            email = emailState.value.trim(),
            code = email
        )
        try {
            api.forgotPasswordVerify(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    if (response?.result == "Success") {
        resetTokenState.value = response.resetToken ?: ""
        screenState.value = LoginStep.RESET_PASSWORD
    } else {
        enabledState.value = false
        snackbarHostState.showSnackbar(response?.message ?: context.getString(R.string.error_occurred))
    }
    // showSnackbar suspends until the snackbar is dismissed, so loading stays true while an error
    // is shown.
    loadingState.value = false
}
