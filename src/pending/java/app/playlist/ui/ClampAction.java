/*
 * Each invoke passes the captured Float with bounds 0 and 1 to je.h_2.b and returns what that call
 * returns.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;

public final class ClampAction implements a_2 {

    public final Float value;

    public ClampAction(final Float value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Uses the same bounds, 0 and 1, as ProgressFractionReader.
        return je.h_2.b(value, 0.0F, 1.0F);
    }
}
