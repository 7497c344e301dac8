/*
 * A composable content lambda that renders the terminate-device confirmation dialog, passing the
 * stored text and both callbacks through.
 */
package app.actions;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LoginTokenAction implements Function2 {
    public final String value;
    public final Function0 onSuccess;
    public final Function0 onFailure;

    public LoginTokenAction(int i, Function0 function0, Function0 function02, String value) {
        this.value = value;
        this.onSuccess = function0;
        this.onFailure = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to the Composer and the second is not used. The int from
        // CollectionFactory.key is forwarded along with the callbacks and the text.
        DevicesScreen.TerminateConfirmDialog(CollectionFactory.key(385), (Composer) obj, this.onSuccess, this.onFailure, this.value);
        return Unit.INSTANCE;
    }
}
