/*
 * Every invocation returns a new r2_2 built with 0, never a shared instance.
 */
package app.livetv2;

import d1.r2_2;
import kotlin.jvm.functions.Function0;

public final class NewSessionAction implements a_2 {
    public NewSessionAction() {
    }

    @Override
    public final Object invoke() {
        return new r2_2(0);
    }
}
