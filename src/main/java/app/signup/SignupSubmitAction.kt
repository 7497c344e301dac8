/*
 * Submit handler that checks the signup form held in Compose state and either reports one problem
 * through a snackbar or launches registration. The checks run in a fixed order, so one tap yields
 * at most one message: blank email, malformed email, a blank password field, mismatch, then
 * length. Each failing branch launches its error block on the given scope and returns at once,
 * without waiting for the snackbar.
 */
package app.signup

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SignupSubmitAction(
    val snackbarHostState: SnackbarHostState,
    val context: Context,
    val isLoading: MutableState<Boolean>,
    val email: MutableState<String>,
    val hasEmailError: MutableState<Boolean>,
    val password: MutableState<String>,
    val confirmPassword: MutableState<String>,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // While isLoading is true, taps do nothing, so no second check or launch starts until the
        // flag is cleared.
        if (isLoading.value) return
        when {
            email.value.isBlank() -> {
                hasEmailError.setBooleanFlag(false)
                scope.launch(block = ShowEmailRequiredError(snackbarHostState, context))
            }
            !Patterns.EMAIL_ADDRESS.matcher(email.value).matches() -> {
                hasEmailError.setBooleanFlag(false)
                scope.launch(block = ShowEmailInvalidError(snackbarHostState, context))
            }
            // Either field being blank fails here, before the two values are compared.
            password.value.isBlank() || confirmPassword.value.isBlank() -> {
                hasEmailError.setBooleanFlag(false)
                scope.launch(block = ShowPasswordRequiredError(snackbarHostState, context))
            }
            password.value != confirmPassword.value -> {
                hasEmailError.setBooleanFlag(false)
                scope.launch(block = ShowPasswordMismatchError(snackbarHostState, context))
            }
            // Comes after the match check, so "abc12" in both fields (5 characters) reaches this
            // branch.
            password.value.length < 6 -> {
                hasEmailError.setBooleanFlag(false)
                scope.launch(block = ShowPasswordTooShortError(snackbarHostState, context))
            }
            else -> {
                // Only input that passes all five checks reaches this launch.
                scope.launch {
                    SignupRegistration(
                        context,
                        snackbarHostState,
                        isLoading,
                        hasEmailError,
                        email,
                        password
                    )
                }
            }
        }
    }
}
