/*
 * Turns code verification into a plain (String) -> Unit callback. Each invocation launches
 * ForgotPasswordVerifyCoroutine in the given scope with the entered code and the held UI states,
 * so callers need no coroutine of their own.
 */
package accounts

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VerifyCodeHandler(
    private val scope: CoroutineScope,
    private val context: android.content.Context,
    private val snackbarHostState: androidx.compose.material3.SnackbarHostState,
    private val otpState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val resendState: MutableState<Int>,
    private val timerState: MutableState<Int>,
    private val successState: MutableState<Boolean>,
) : (String) -> Unit {
    /**
     * Returns at once. Earlier launches are not cancelled, so repeated calls run side by side in
     * the scope.
     */
    override fun invoke(code: String) {
        scope.launch(
            block = ForgotPasswordVerifyCoroutine(
                context,
                code,
                snackbarHostState,
                otpState,
                errorState,
                resendState,
                timerState,
                successState,
            ),
        )
    }
}
