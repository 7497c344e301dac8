/*
 * Starts a parental lock PIN change from the settings screen. invoke reaches the SettingsActivity
 * through the stored SettingsNavigationCallbacks, takes its SettingsViewModel and launches a
 * ParentalLockChangeCoroutine with the old and new PIN. It returns Unit without waiting, so any
 * result shows up only through what that coroutine does to the view model.
 */
package app.settings2;

import androidx.lifecycle.ViewModelKt;

import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity;
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

import app.settings.ParentalLockChangeCoroutine;
import app.settings.SettingsViewModel;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class SettingsSaveHandler implements Function3<String, String, String, Unit> {
    public final SettingsNavigationCallbacks settingsHost;

    public SettingsSaveHandler(SettingsNavigationCallbacks settingsHost) {
        this.settingsHost = settingsHost;
    }

    @Override
    public final Unit invoke(String oldPinArg, String newPinArg, String confirmedPinArg) {
        String oldPin = oldPinArg;
        String newPin = newPinArg;
        // confirmedPin is never passed on; the coroutine receives oldPin and newPin.
        String confirmedPin = confirmedPinArg;
        // If getActivity returns null, the getViewModel call throws NullPointerException and
        // nothing is launched.
        SettingsActivity activity = this.settingsHost.getActivity();
        int defaultValue = SettingsActivity.DEFAULT_VALUE;
        SettingsViewModel viewModel = activity.getViewModel();
        // Runs in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ParentalLockChangeCoroutine(viewModel, oldPin, newPin, null));
        return Unit.INSTANCE;
    }
}
