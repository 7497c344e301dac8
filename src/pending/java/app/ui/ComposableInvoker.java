/*
 * Captures every argument of ComponentsKt.LabeledTextField so that it can be called again later
 * through the two-argument p_2 interface, given only a composer and an Integer. The fields are
 * fixed at construction. invoke passes them on unchanged, except for the two change masks, which
 * it runs through l3_2.h first.
 */
package app.ui;

import d1.l3_2;
import d1.q_2;

import app.hash.d_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import k0.e2_2;

import kotlin.Unit;

import w1.e0_2;

public final class ComposableInvoker implements p_2 {
    public final String text;
    public final l_2 onClick;
    public final String label;
    public final d_2 textStyle;
    public final boolean enabled;
    public final boolean readOnly;
    public final kotlin.jvm.functions.Function0 keyboardAction;
    public final e2_2 state;
    public final int flags;
    public final e0_2 colors;
    public final int changed;
    public final int changed2;
    public final int flags2;

    public ComposableInvoker(String text, l_2 onClick, String label, d_2 textStyle, boolean enabled, boolean readOnly, kotlin.jvm.functions.Function0 keyboardAction, e2_2 state, int flags, e0_2 colors, int changed, int changed2, int flags2) {
        this.text = text;
        this.onClick = onClick;
        this.label = label;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.keyboardAction = keyboardAction;
        this.state = state;
        this.flags = flags;
        this.colors = colors;
        this.changed = changed;
        this.changed2 = changed2;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updatedChanged;
        int updatedChanged2;
        // obj must be a q_2, and obj2 must be a non-null Integer. Otherwise the cast on the next
        // statement and its getClass call throw. The Integer's value is not used.
        q_2 composer = (q_2) obj;
        ((Integer) obj2).getClass();
        // The first mask gets its lowest bit set before l3_2.h, while the second goes through
        // l3_2.h as stored; flags and flags2 are passed along untouched.
        updatedChanged = l3_2.h(this.changed | 1);
        updatedChanged2 = l3_2.h(this.changed2);
        ComponentsKt.LabeledTextField(this.text, this.onClick, this.label, this.textStyle, this.enabled, this.readOnly, this.keyboardAction, this.state, this.flags, this.colors, composer, updatedChanged, updatedChanged2, this.flags2);
        return Unit.INSTANCE;
    }
}
