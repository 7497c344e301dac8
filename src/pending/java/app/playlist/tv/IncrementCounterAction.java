/*
 * A no-argument callback tied to one d1.c2_2, which it updates on every call and then returns
 * Unit.
 */
package app.playlist.tv;

/**
 * Writes back one more than l() currently returns.
 */
public final class IncrementCounterAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final d1.c2_2 counter;

    public IncrementCounterAction(d1.c2_2 counter) {
        this.counter = counter;
    }

    @Override
    public final kotlin.Unit invoke() {
        d1.c2_2 counter = this.counter;
        // l() and i() are two separate calls, so nothing in this method makes the read and the
        // write one step.
        counter.i(counter.l() + 1);
        return kotlin.Unit.INSTANCE;
    }
}
