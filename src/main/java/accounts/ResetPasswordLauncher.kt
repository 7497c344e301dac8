/*
 * Handles the reset-password form: it checks the new password locally, sends it with the stored
 * email and reset code to the login API, and on success logs in automatically. All work runs in
 * one coroutine launched on the given scope, so invoke returns at once. Validation and API
 * failures clear the loading flag and show a snackbar. processingState is set true only after
 * validation passes and is cleared again on both the error and success paths. On success the
 * password state is updated before auto-login, whose device-limit callback can switch the screen
 * to LoginStage.CHOOSE_ACTION with the returned devices.
 */
package accounts

import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.launch

/* ----------------------------------------------------------
   RESET PASSWORD MODAL
---------------------------------------------------------- */
internal class ResetPasswordLauncher(
    private val snackbarHost: androidx.compose.material3.SnackbarHostState,
    private val context: android.content.Context,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val processingState: androidx.compose.runtime.MutableState<Boolean>,
    private val usernameState: androidx.compose.runtime.MutableState<String>,
    private val codeState: androidx.compose.runtime.MutableState<String>,
    private val passwordState: androidx.compose.runtime.MutableState<String>,
    private val devicesState: androidx.compose.runtime.MutableState<List<com.selnetia.core_data.api.internal.login.DeviceSummary>>,
    private val screenState: androidx.compose.runtime.MutableState<accounts.LoginStage>,
    private val onSuccess: () -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope
) : Function2<String, String, Unit> {
    override operator fun invoke(newPass: String, confirmPass: String) {
        scope.launch {
            // Only the new password is trimmed here; the confirmation is trimmed at comparison, so
            // " abc123 " and "abc123" match.
            val p = newPass.trim()
            if (p.isBlank()) {
                loadingState.setBooleanState(false)
                snackbarHost.showSnackbar(context.getString(R.string.signup_password_required))
                return@launch
            }
            // Checked on the trimmed value: "abc12 " trims to five characters and is rejected.
            if (p.length < 6) {
                loadingState.setBooleanState(false)
                snackbarHost.showSnackbar(context.getString(R.string.signup_password_too_short))
                return@launch
            }
            if (p != confirmPass.trim()) {
                loadingState.setBooleanState(false)
                snackbarHost.showSnackbar(context.getString(R.string.signup_passwords_do_not_match))
                return@launch
            }

            true.setBooleanValue(processingState)

            val api = com.selnetia.core_data.api.internal.login.LoginApiProvider.provide(context)
            // If no API is provided or the request fails, resp stays null and the check below
            // reports the generic error.
            val resp = try {
                api?.forgotPasswordReset(
                    com.selnetia.core_data.api.internal.login.ForgotPasswordResetRequest(
                        email = usernameState.value.trim(),
                        resetToken = codeState.value,
                        pwdHash = p,
                    )
                )
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                // Cancellation is rethrown so that cancelling the scope stops the coroutine
                // instead of being treated as a failed request.
                throw e
            } catch (e: Exception) {
                null
            }

            // Only the exact result "Success" passes. The server's message is shown in preference
            // to the generic text.
            if (resp?.result != "Success") {
                loadingState.setBooleanState(false)
                snackbarHost.showSnackbar(resp?.message ?: context.getString(R.string.error_occurred))
                false.setBooleanValue(processingState)
                return@launch
            }
            
            // Success path
            passwordState.value = p
            // Loading stays true on success; in the code shown here, only the device-limit
            // callback clears it again.
            loadingState.setBooleanState(true)
            snackbarHost.showSnackbar(resp.message ?: context.getString(R.string.signup_success))
            
            // Auto login
            val fullAction: (Boolean) -> Unit = { processingState.value = it }
            // Only when atLimit is true does this store the devices and switch the screen. The
            // snackbar is launched separately so that the callback itself does not suspend.
            val limitAction: (String, Boolean, List<com.selnetia.core_data.api.internal.login.DeviceSummary>) -> Unit = { message, atLimit, devices ->
                loadingState.setBooleanState(false)
                if (atLimit) {
                    devicesState.value = devices
                    screenState.value = LoginStage.CHOOSE_ACTION
                }
                scope.launch { snackbarHost.showSnackbar(message) }
            }
            loginDevice(context, usernameState.value, p, fullAction, limitAction, onSuccess)
            
            // Runs after loginDevice returns, so processing ends false even if the login routine
            // set it true.
            false.setBooleanValue(processingState)
        }
    }
}
