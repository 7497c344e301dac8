/*
 * Closes settings through the navigation callbacks and then sets the shared Compose state to true,
 * each time it receives a Boolean.
 */
package app.settings2;

import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PremiumDismissHandler implements l_2 {
    public final SettingsNavigationCallbacks settingsPresenter;
    public final androidx.compose.runtime.MutableState dismissedState;

    public PremiumDismissHandler(SettingsNavigationCallbacks settingsPresenter, androidx.compose.runtime.MutableState dismissedState) {
        this.settingsPresenter = settingsPresenter;
        this.dismissedState = dismissedState;
    }

    /**
     * The value is cast and unboxed before anything else runs, so a null or non-Boolean argument
     * throws and neither settings nor state are touched.
     */
    @Override
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        // Settings close before dismissedState becomes true, whatever value was received.
        this.settingsPresenter.closeSettings();
        this.dismissedState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
