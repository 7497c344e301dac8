/*
 * Handles the outcome of a device-login request as a three-argument callback. Each call switches
 * loading off. On success it publishes the returned device list and moves the screen stage
 * forward. In every case it launches ShowMessageCoroutine on the stored scope with the given
 * message, so failures and successes alike show text through the repository.
 */
package accounts;

import androidx.compose.material3.SnackbarHostState;
import com.selnetia.core_data.api.internal.login.DeviceSummary;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class DeviceLoginAction implements kotlin.jvm.functions.Function3<String, Boolean, List<DeviceSummary>, kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState devicesState;
    public final androidx.compose.runtime.MutableState screenState;
    public final SnackbarHostState repository;

    public DeviceLoginAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState devicesState, androidx.compose.runtime.MutableState screenState, SnackbarHostState repository) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.devicesState = devicesState;
        this.screenState = screenState;
        this.repository = repository;
    }

    @Override
    public final kotlin.Unit invoke(String param1, Boolean param2, List<DeviceSummary> param3) {
        String message = param1;
        // Unboxing the Boolean means a null success flag throws a NullPointerException before any
        // state changes.
        boolean success = param2;
        List<DeviceSummary> devices = param3;

        LoginTvScreenKt.setBooleanState(loadingState, false);

        if (success) {
            devicesState.setValue(devices);
            // Devices are stored before the screen switches to CHOOSE_ACTION, the device-limit stage.
            screenState.setValue(LoginStage.CHOOSE_ACTION);
        }

        // This launch sits outside the if, so the message also shows on failure; invoke returns at
        // once without waiting for the coroutine.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowMessageCoroutine(repository, message));
        return kotlin.Unit.INSTANCE;
    }
}
