/*
 * No-argument action whose kind, fixed at construction, picks the type the owner is cast to and
 * what is done with it. An owner that does not match the kind throws ClassCastException when
 * invoked.
 */
package app.livetv2;

import d1.d2_2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import v.j3_2;
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

public final class DeferredUnitAction implements a_2 {
    public final int kind;
    public final Object owner;

    public DeferredUnitAction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The kind picks which owner type this action works on
        switch (kind) {
            // Kind 0 passes the current wall-clock time in milliseconds to the owner's o method.
            case 0:
                ((d2_2) owner).o(System.currentTimeMillis());
                return Unit.INSTANCE;
            // Kind 1 returns a Float, not Unit, converted from the value of owner.z.a.l().
            case 1:
                return Float.valueOf((float) ((j3_2) owner).z.a.l());
            // Any kind other than 0 and 1 closes settings.
            default:
                ((SettingsNavigationCallbacks) owner).closeSettings();
                return Unit.INSTANCE;
        }
    }
}
