/*
 * Stores the arguments of ComponentsKt.SelectableChip and calls it again, through the two-argument
 * p_2 interface, with the composer it is handed. The change mask it passes on is computed from the
 * constant 1, not from any stored value.
 */
package app.ui;

import d1.l3_2;
import d1.q_2;

import app.hash.d_2;

import kotlin.jvm.functions.Function2;

import r1.j;

import kotlin.Unit;

public final class SimpleContentInvoker implements p_2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final j modifier;
    public final d_2 colors;
    public final boolean enabled;

    public SimpleContentInvoker(String text, boolean enabled, kotlin.jvm.functions.Function0 onClick, j modifier, d_2 colors, int flags) {
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        // obj2 must be a non-null Integer, or the next statement throws; its value is not used.
        q_2 composer = (q_2) obj;
        ((Integer) obj2).getClass();
        changed = l3_2.h(1);
        ComponentsKt.SelectableChip(this.text, this.enabled, this.onClick, this.modifier, this.colors, composer, changed);
        return Unit.INSTANCE;
    }
}
