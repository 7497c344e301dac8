/*
 * Captures a title and a message for SettingsValueRow. invoke casts its first argument to q_2,
 * ignores the second, and calls SettingsValueRow with both strings and l3_2.h(1).
 */
package app.settings2;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SettingsValueRowRestart implements p_2 {
    public final String title;
    public final String message;

    public SettingsValueRowRestart(String title, String message, int changed) {
        this.title = title;
        this.message = message;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        int changed = l3_2.h(1);
        SettingsTvScreenKt.SettingsValueRow(this.title, this.message, composer, changed);
        return Unit.INSTANCE;
    }
}
