/*
 * Holds the arguments of one SettingsNavigationItem call and replays that call each time it is
 * invoked with a composer, building the changed mask from the stored flags.
 */
package app.settings2;

import app.hash.ChannelItemState;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import r1.j;

import kotlin.Unit;

public final class SettingsNavigationItemRestart implements p_2 {
    public final String label;
    public final ChannelItemState state;
    public final a_2 onClick;
    public final j modifier;
    public final String text;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * Every field is final and set once here, so repeated invokes pass identical arguments.
     */
    public SettingsNavigationItemRestart(String label, ChannelItemState state, a_2 onClick, j modifier, String text, int changedFlags, int extraFlags) {
        this.label = label;
        this.state = state;
        this.onClick = onClick;
        this.modifier = modifier;
        this.text = text;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A composer that is not a q_2 makes this cast throw ClassCastException; changedArg is
        // never read.
        q_2 composer = (q_2) composerArg;
        // Here the stored changedFlags feed the mask with bit 0 forced on, so 6 becomes 7 before
        // l3_2.h.
        int changed = l3_2.h(this.changedFlags | 1);
        // extraFlags is forwarded unchanged as the last argument.
        SettingsTvScreenKt.SettingsNavigationItem(this.label, this.state, this.onClick, this.modifier, this.text, composer, changed, this.extraFlags);
        return Unit.INSTANCE;
    }
}
