/*
 * Kind 0 clears a Compose state to null. Any other kind takes the length of the target's current
 * text, builds a value spanning 0 to that length, passes it to field c, stores its b in both x and
 * v, and then calls h(true).
 */
package app.playlist.ui;

public final class StateAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final Object target;

    public StateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) this.target).setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                {
                    // Needs a v0.r2_2 target; any other type throws ClassCastException here.
                    v0.r2_2 controller = (v0.r2_2) this.target;
                    // Range from the start to the end of the current text
                    h3.k0_2 value = v0.r2_2.e(controller.n().a, c3.j3_2.a(0, controller.n().a.m.length()));
                    controller.c.invoke(value);
                    // The same long is written to both x and v, so the two agree after the update.
                    long selection = value.b;
                    controller.x = new c3.i3_2(selection);
                    controller.v = h3.k0_2.a(controller.v, null, selection, 5);
                    controller.h(true);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
