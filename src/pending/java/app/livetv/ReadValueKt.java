/*
 * Registers a size modifier of the given size with the composer through ModifierRegistry, then
 * returns the current value of the MutableState.
 */
package app.livetv;

import modifier.CoroutineScopeRef;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import sizing.ModifierRegistry;
import sizing.SizeModifiers;

public final class ReadValueKt {
    public static final Object readValue(CoroutineScopeRef.Companion companion, float size, Composer composer, MutableState mutableState) {
        ModifierRegistry.register(composer, SizeModifiers.sizeOf(companion, size));
        // Reading getValue during composition subscribes the caller to later changes of this
        // state.
        return mutableState.getValue();
    }
}
