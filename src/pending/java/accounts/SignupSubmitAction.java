package accounts;

import a1.y4_2;

import android.content.Context;
import android.util.Patterns;

import d1.c2_2;
import androidx.compose.runtime.MutableState;

public final class SignupSubmitAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Context context;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState emailState;
    public final androidx.compose.runtime.MutableState errorMessageState;
    public final y4_2 repository;
    public final androidx.compose.runtime.MutableState isLoadingState;
    public final c2_2 resendTimerState;
    public final androidx.compose.runtime.MutableState flowEmailState;
    public final androidx.compose.runtime.MutableState resendEnabledState;
    public final androidx.compose.runtime.MutableState stepState;
    public final androidx.compose.runtime.MutableState otpVisibleState;

    public SignupSubmitAction(y4_2 repository, Context context,
                              c2_2 resendTimerState, androidx.compose.runtime.MutableState emailState,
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
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        }
        return kotlin.Unit.INSTANCE;
    }
}
