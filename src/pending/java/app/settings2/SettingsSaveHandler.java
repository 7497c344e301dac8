package app.settings2;

import androidx.lifecycle.ViewModelKt;

import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity;
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

import app.settings.ParentalLockChangeCoroutine;
import app.settings.SettingsViewModel;

import coroutines.CoroutineLauncher;

import functions.ContentLambda;

import kotlin.Unit;

public final class SettingsSaveHandler implements ContentLambda {
    public final SettingsNavigationCallbacks settingsHost;

    public SettingsSaveHandler(SettingsNavigationCallbacks settingsHost) {
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object a(Object oldPinArg, Object newPinArg, Object confirmedPinArg) {
        String oldPin = (String) oldPinArg;
        String newPin = (String) newPinArg;
        // confirmedPin is only cast and never passed on; the coroutine receives oldPin and newPin.
        String confirmedPin = (String) confirmedPinArg;
        SettingsActivity activity = this.settingsHost.activity;
        int defaultValue = SettingsActivity.DEFAULT_VALUE;
        SettingsViewModel viewModel = activity.getViewModel();
        // Runs in the scope given by u0_2.a for the view model; all three arguments must be
        // Strings or the casts throw.
        CoroutineLauncher.c(ViewModelKt.getViewModelScope(viewModel), null, null, new ParentalLockChangeCoroutine(viewModel, oldPin, newPin, null), 3);
        return Unit.INSTANCE;
    }
}
