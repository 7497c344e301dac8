/*
 * Stores the arguments for one ComposeUtilsKt.ProvideSharedValue call and replays them each time
 * invoke runs with a composer. The flags come only from the stored dirty value, and the changed
 * argument of invoke plays no part in them.
 */
package app.compose.ui;

import app.ui.util.ComposeUtilsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import lambdas.ModifierSpec;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

/**
 * Composable content that passes key, index, state and modifier to ProvideSharedValue.
 */
public final class ChannelListAction implements Function2 {
    public final int $$dirty;
    public final int $index;
    public final Object $key;
    public final ModifierSpec $modifier;
    public final SharedState $state;

    public ChannelListAction(Object key, int index, SharedState sharedState, ModifierSpec modifierSpec, int dirty) {
        this.$key = key;
        this.$index = index;
        this.$state = sharedState;
        this.$modifier = modifierSpec;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException, and a null or
        // non-Integer second argument fails on the next line before anything is provided.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        Object key = this.$key;
        SharedState sharedState = this.$state;
        // The stored dirty bits are ORed with 1 before conversion. For example, dirty 4 gives 5.
        ComposeUtilsKt.ProvideSharedValue(key, this.$index, sharedState, this.$modifier, composer, CollectionFactory.updateChangedFlags(this.$$dirty | 1));
        return Unit.INSTANCE;
    }
}
