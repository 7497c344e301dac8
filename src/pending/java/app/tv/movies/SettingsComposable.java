/*
 * Wraps one call to MoviesTvScreenKt.ActionButton. It holds a label, three booleans, five e0_2
 * handles and two actions. On invoke it forwards them by position with the q_2 first argument and
 * flags built from changed.
 */
package app.tv.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import w1.e0_2;

public final class SettingsComposable implements p_2 {
    public final String label;
    public final boolean flag;
    public final e0_2 firstHandle;
    public final e0_2 secondHandle;
    public final e0_2 thirdHandle;
    public final e0_2 fourthHandle;
    public final e0_2 fifthHandle;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final a_2 firstAction;
    public final a_2 secondAction;
    public final int changed;

    public SettingsComposable(String label, boolean flag, e0_2 firstHandle, e0_2 secondHandle, e0_2 thirdHandle, e0_2 fourthHandle, e0_2 fifthHandle, boolean secondFlag, boolean thirdFlag, a_2 firstAction, a_2 secondAction, int changed) {
        this.label = label;
        this.flag = flag;
        this.firstHandle = firstHandle;
        this.secondHandle = secondHandle;
        this.thirdHandle = thirdHandle;
        this.fourthHandle = fourthHandle;
        this.fifthHandle = fifthHandle;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // changed | 1 sets the lowest bit before l3_2.h: changed 2 gives 3, and changed 3 stays 3.
        int flags = l3_2.h(this.changed | 1);
        // Arguments follow the field order exactly. The five handles share one type, as do the
        // three booleans and the two actions, so a swap in either this call or the constructor
        // compiles silently. Any change to ActionButton's parameters must be matched here by
        // position.
        MoviesTvScreenKt.ActionButton(this.label, this.flag, this.firstHandle, this.secondHandle, this.thirdHandle, this.fourthHandle, this.fifthHandle, this.secondFlag, this.thirdFlag, this.firstAction, this.secondAction, composer, flags);
        return Unit.INSTANCE;
    }
}
