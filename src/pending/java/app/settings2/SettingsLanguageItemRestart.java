/*
 * Captures the arguments of one SettingsLanguageItem call, which are key, repository, callbacks
 * and onSelect, so that call can be run again later. invoke casts its first argument to q_2,
 * ignores the second, and forwards the stored values together with l3_2.h(1) to
 * SettingsTvScreenKt.SettingsLanguageItem.
 */
package app.settings2;

import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SettingsLanguageItemRestart implements p_2 {
    public final String key;
    public final TvSettingsUiState repository;
    public final SettingsNavigationCallbacks settingsCallbacks;
    public final l_2 onSelect;

    public SettingsLanguageItemRestart(String key, TvSettingsUiState repository, SettingsNavigationCallbacks settingsCallbacks, l_2 onSelect, int changed) {
        this.key = key;
        this.repository = repository;
        this.settingsCallbacks = settingsCallbacks;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument of any other type fails this cast with ClassCastException.
        q_2 composer = (q_2) composerArg;
        int changed = l3_2.h(1);
        SettingsTvScreenKt.SettingsLanguageItem(this.key, this.repository, this.settingsCallbacks, this.onSelect, composer, changed);
        return Unit.INSTANCE;
    }
}
