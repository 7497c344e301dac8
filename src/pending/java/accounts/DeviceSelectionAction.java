/*
 * Processes a device-list result: it clears the loading flag, replaces devicesState with the
 * returned list only when the flag is true, and then launches ShowToastMessageCoroutine in the
 * captured scope with the message, returning without waiting for it.
 */
package accounts;

import a1.y4_2;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class DeviceSelectionAction implements ee.q_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState devicesState;
    public final y4_2 repository;

    public DeviceSelectionAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState devicesState, y4_2 repository) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.devicesState = devicesState;
        this.repository = repository;
    }

    @Override
    public final Object a(Object param1, Object param2, Object param3) {
        // A wrong argument type throws ClassCastException, and a null param2 throws
        // NullPointerException when unboxed.
        String message = (String) param1;
        boolean success = ((Boolean) param2).booleanValue();
        // The list is stored as given with no null or empty check, so an empty or null list
        // replaces the old one when success is true.
        List devices = (List) param3;

        // loadingState is cleared on both outcomes.
        LoginTvScreenKt.setBooleanState(loadingState, false);

        // On false devicesState keeps its previous list.
        if (success) {
            // Unlike DeviceLimitAction, the screen is not switched here; only the device list
            // changes.
            devicesState.setValue(devices);
        }

        // The toast message is shown whatever success is.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowToastMessageCoroutine(repository, message, null));
        return kotlin.Unit.INSTANCE;
    }
}
