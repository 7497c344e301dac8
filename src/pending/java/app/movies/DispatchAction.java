/*
 * Calls a stored target with a stored argument, chosen by tip. Tip 0 invokes type with value. Any
 * other tip invokes the d member of type with value. The casts throw if the constructor arguments
 * do not match tip.
 */
package app.movies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DispatchAction implements a_2 {
    public final int tip;
    public final Object type;
    public final Object value;

    public DispatchAction(int i, Object obj, Object obj2) {
        this.tip = i;
        this.type = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.tip) {
            case 0:
                ((l_2) this.type).invoke(this.value);
                return Unit.INSTANCE;
            default:
                ((n0.d_2) this.type).d.invoke((n0.g_2) this.value);
                return Unit.INSTANCE;
        }
    }
}
