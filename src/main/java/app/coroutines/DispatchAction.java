/*
 * Picks one of three actions by the integer supplied with the target. Mode 0 reads a Compose State
 * holding a Number and returns it as a Float. Mode 1 calls a one-argument function with null.
 * Other modes close the settings screen through its navigation callbacks.
 */
package app.coroutines;

import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsNavigationCallbacks;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final Object coroutine;

    public DispatchAction(Object obj, int i) {
        this.kind = i;
        this.coroutine = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Float.valueOf(((Number) ((State) this.coroutine).getValue()).floatValue());
            case 1:
                ((Function1) this.coroutine).invoke(null);
                return Unit.INSTANCE;
            default:
                ((SettingsNavigationCallbacks) this.coroutine).closeSettings();
                return Unit.INSTANCE;
        }
    }
}
