/*
 * Handles the result of a three-argument callback, a message, a flag and a device list. It clears
 * a shared loading flag, stores the list and sets the screen state to LoginStage.CHOOSE_ACTION
 * only when the flag is true, then launches DeviceLimitMessageCoroutine in the captured scope with
 * the message. Writes to the three MutableState fields are seen by any composition that reads
 * them.
 */
package accounts;

import a1.y4_2;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class DeviceLimitAction implements ee.q_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState devicesState;
    public final androidx.compose.runtime.MutableState screenState;
    public final y4_2 repository;

    public DeviceLimitAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState devicesState, androidx.compose.runtime.MutableState screenState, y4_2 repository) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.devicesState = devicesState;
        this.screenState = screenState;
        this.repository = repository;
    }

    @Override
    public final Object a(Object param1, Object param2, Object param3) {
        // Arguments arrive untyped; a wrong type throws ClassCastException, and a null param2
        // throws NullPointerException on unboxing.
        String message = (String) param1;
        // The flag decides whether devices are stored and the screen moves to DEVICE_LIMIT.
        boolean isLimitReached = ((Boolean) param2).booleanValue();
        List devices = (List) param3;

        // loadingState is cleared on both outcomes.
        LoginTvScreenKt.setBooleanState(loadingState, false);

        // With false, devicesState and screenState keep their previous values.
        if (isLimitReached) {
            devicesState.setValue(devices);
            screenState.setValue(LoginStage.CHOOSE_ACTION);
        }

        // The message is shown whether or not the limit is reached.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeviceLimitMessageCoroutine(repository, message, null));
        // launch does not wait, so Unit is returned before the message coroutine has run.
        return kotlin.Unit.INSTANCE;
    }
}
