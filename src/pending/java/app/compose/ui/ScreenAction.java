/*
 * Wraps one ChannelStatusBar call as a two-argument composable lambda, capturing its four inputs
 * at construction and passing them again on each invoke.
 */
package app.compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifier.CoroutineScopeRef;

import runtime.CollectionFactory;
import androidx.compose.runtime.Composer;

/**
 * Composable content that renders ChannelStatusBar with the captured callback, modifier, host and
 * layout. The caller's changed bits are ignored, and flags computed from 1 are passed.
 */
public final class ScreenAction implements Function2 {
    public final Function0 $onInvalidate;
    public final CoroutineScopeRef $skipToLookaheadMeasurement;
    public final PrefetchHost $state;
    public final LayoutProvider $layout;

    /**
     * The flags argument is accepted but not stored, so it has no effect on invoke.
     */
    public ScreenAction(Function0 function, CoroutineScopeRef coroutineScopeRef, PrefetchHost prefetchHost, LayoutProvider layoutProvider, int flags) {
        this.$onInvalidate = function;
        this.$skipToLookaheadMeasurement = coroutineScopeRef;
        this.$state = prefetchHost;
        this.$layout = layoutProvider;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags are recomputed from the constant 1 on every invoke, so each call passes the
        // same value regardless of changedArg.
        ChannelStatusBar.render(this.$onInvalidate, this.$skipToLookaheadMeasurement, this.$state, this.$layout, composer, CollectionFactory.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
