/*
 * Captures label, state, enabled and onSelect so invoke can repeat one SettingsOptionCard call,
 * using the q_2 cast from its first argument.
 */
package app.settings2;

import app.hash.ChannelItemState;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SettingsOptionCardRestart implements p_2 {
    public final String label;
    public final ChannelItemState state;
    public final boolean enabled;
    public final l_2 onSelect;

    public SettingsOptionCardRestart(int changed, ChannelItemState state, l_2 onSelect, String label, boolean enabled) {
        this.label = label;
        this.state = state;
        this.enabled = enabled;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        // SettingsOptionCard takes the l3_2.h(1) value and the composer first, then state,
        // onSelect, label and enabled. This order differs from both the constructor and the
        // fields.
        SettingsTvScreenKt.SettingsOptionCard(l3_2.h(1), composer, this.state, this.onSelect, this.label, this.enabled);
        return Unit.INSTANCE;
    }
}
