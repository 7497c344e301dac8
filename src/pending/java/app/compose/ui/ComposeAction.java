/*
 * Composable content lambda that re-renders its ModifierSpec through ComposeHelper.render. It uses
 * changed flags computed by CollectionFactory.updateChangedFlags(7) instead of the ones it
 * receives.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import lambdas.ModifierSpec;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

public final class ComposeAction implements Function2 {
    public final ModifierSpec $content;

    public ComposeAction(ModifierSpec modifierSpec, int flags) {
        this.$content = modifierSpec;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        ComposeHelper.render(this.$content, composer, CollectionFactory.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
