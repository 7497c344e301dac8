/*
 * Runs the given callback only when the update details say the update is not required. For a
 * required update the call does nothing and still returns Unit.
 */
package app.coroutines;

import com.selnetia.core_data.api.internal.login.AppUpdateDetails;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RequiredUpdateAction implements Function0 {
    public final AppUpdateDetails details;
    public final Function0 onOptional;

    public RequiredUpdateAction(AppUpdateDetails appUpdateDetails, Function0 function0) {
        this.details = appUpdateDetails;
        this.onOptional = function0;
    }

    @Override
    public final Object invoke() {
        if (!this.details.getRequired()) {
            this.onOptional.invoke();
        }
        return Unit.INSTANCE;
    }
}
