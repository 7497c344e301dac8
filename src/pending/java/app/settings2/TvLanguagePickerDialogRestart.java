/*
 * Replays a TvLanguagePickerDialog call with the captured text and callbacks each time it is
 * invoked with a composer, ignoring changedArg.
 */
package app.settings2;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TvLanguagePickerDialogRestart implements p_2 {
    public final String text;
    public final a_2 onClick;
    public final l_2 onChange;

    /**
     * The changed parameter is dropped; the other three are stored for the replay, with text last
     * in both the parameters and the call.
     */
    public TvLanguagePickerDialogRestart(int changed, a_2 onClick, l_2 onChange, String text) {
        this.text = text;
        this.onClick = onClick;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        // Uses l3_2.h(49), not the constructor's changed value; onClick and onChange keep their
        // constructor order.
        SettingsTvScreenKt.TvLanguagePickerDialog(l3_2.h(49), composer, this.onClick, this.onChange, this.text);
        return Unit.INSTANCE;
    }
}
