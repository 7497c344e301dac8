package accounts;

import a1.y4_2;

import android.content.Context;
import android.util.Patterns;

import d1.c2_2;
import androidx.compose.runtime.MutableState;

public final class SignupSubmitAction implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final e2_2 emailState;
    public final e2_2 errorMessageState;
    public final y4_2 repository;
    public final e2_2 isLoadingState;
    public final c2_2 resendTimerState;
    public final e2_2 flowEmailState;
    public final e2_2 resendEnabledState;
    public final e2_2 stepState;
    public final e2_2 otpVisibleState;

    public SignupSubmitAction(y4_2 repository, Context context,
                              c2_2 resendTimerState, e2_2 emailState,
                              e2_2 errorMessageState, e2_2 isLoadingState,
                              e2_2 flowEmailState, e2_2 resendEnabledState,
                              e2_2 stepState, e2_2 otpVisibleState,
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
    public final Object invoke() {
        // The me.w_2.J result, not the raw state, is what both checks see and what the flow
        // receives.
        String currentEmail = me.w_2.J((String) emailState.getValue()).toString();
        
        // The first failing check sets errorMessageState and nothing is launched.
        if (me.w_2.z(currentEmail)) {
            errorMessageState.setValue(context.getString(com.selnetia.smartifyiptvplayer.R.string.signup_email_required));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(currentEmail).matches()) {
            errorMessageState.setValue(context.getString(com.selnetia.smartifyiptvplayer.R.string.signup_email_invalid));
        } else {
            // errorMessageState is not reset before this launch, so an earlier error stays until
            // the flow changes it.
            ForgotPasswordFlow coroutine = new ForgotPasswordFlow(context, currentEmail, repository,
                    errorMessageState, isLoadingState, resendTimerState, flowEmailState, 
                    resendEnabledState, stepState, otpVisibleState, null);
            oe.e_2.c(scope, null, null, coroutine, 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
