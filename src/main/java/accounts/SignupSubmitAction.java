/*
 * Validates an email typed into Compose state and, when it is well formed, launches
 * forgotPasswordFlow on the stored scope. The flow receives that email along with the step, timer,
 * resend, OTP and loading states it drives. Validation failures are written as localized strings
 * into errorMessageState rather than shown through the repository, and in that case the flow is
 * not started. Only emailState is read here; the other states are passed through untouched.
 */
package accounts;

import androidx.compose.material3.SnackbarHostState;

import android.content.Context;
import android.util.Patterns;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class SignupSubmitAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Context context;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState emailState;
    public final androidx.compose.runtime.MutableState errorMessageState;
    public final SnackbarHostState repository;
    public final androidx.compose.runtime.MutableState isLoadingState;
    public final MutableIntState resendTimerState;
    public final androidx.compose.runtime.MutableState flowEmailState;
    public final androidx.compose.runtime.MutableState resendEnabledState;
    public final androidx.compose.runtime.MutableState stepState;
    public final androidx.compose.runtime.MutableState otpVisibleState;

    public SignupSubmitAction(SnackbarHostState repository, Context context,
                              MutableIntState resendTimerState, androidx.compose.runtime.MutableState emailState,
                              androidx.compose.runtime.MutableState errorMessageState, androidx.compose.runtime.MutableState isLoadingState,
                              androidx.compose.runtime.MutableState flowEmailState, androidx.compose.runtime.MutableState resendEnabledState,
                              androidx.compose.runtime.MutableState stepState, androidx.compose.runtime.MutableState otpVisibleState,
                              kotlinx.coroutines.CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
        this.emailState = emailState;
        this.errorMessageState = errorMessageState;
        this.repository = repository;
        this.isLoadingState = isLoadingState;
        this.resendTimerState = resendTimerState;
        this.flowEmailState = flowEmailState;
        this.resendEnabledState = resendEnabledState;
        this.stepState = stepState;
        this.otpVisibleState = otpVisibleState;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The trimmed value, not the raw state, is what both checks see and what the flow
        // receives.
        String currentEmail = kotlin.text.StringsKt.trim((String) emailState.getValue()).toString();
        
        if (kotlin.text.StringsKt.isBlank(currentEmail)) {
            // This method only ever sets errorMessageState and never clears it; on the success
            // path the state is handed to the flow unchanged.
            errorMessageState.setValue(context.getString(com.selnetia.smartifyiptvplayer.R.string.signup_email_required));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(currentEmail).matches()) {
            // Matching uses Android's Patterns.EMAIL_ADDRESS against the whole trimmed string.
            errorMessageState.setValue(context.getString(com.selnetia.smartifyiptvplayer.R.string.signup_email_invalid));
        } else {
            // The lambda captures currentEmail and passes its continuation c straight to
            // forgotPasswordFlow, and invoke returns without waiting for the flow.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> ForgotPasswordFlowKt.forgotPasswordFlow(context, currentEmail, repository,
                    errorMessageState, isLoadingState, resendTimerState, flowEmailState, 
                    resendEnabledState, stepState, otpVisibleState, c));
        }
        return kotlin.Unit.INSTANCE;
    }
}
