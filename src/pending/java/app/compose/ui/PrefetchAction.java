/*
 * Composable content of a prefetching lazy layout. On first composition it remembers a PagerState
 * that reads its items through StateResetAction from the shared MutableState, and a PrefetchState
 * fed from that pager. With a PrefetchHost present it picks a scheduler, registers a keyed effect
 * that installs the host's active request, and adds a PrefetchHostModifier to the modifier. It
 * then remembers a MeasureAction and passes the state, modifier and measure lambda to
 * PrefetchLayout.render.
 */
package app.compose.ui;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;

import functions.ContentLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import layout.PrefetchLayout;
import layout.PrefetchState;

import modifier.CoroutineScopeRef;

import androidx.compose.runtime.Composer;
import runtime.EffectHelper;
import androidx.compose.runtime.MutableState;

import state.ScopeContext;

public final class PrefetchAction implements ContentLambda {
    /**
     * May be null. In that case no scheduler, effect or host modifier is set up.
     */
    public final PrefetchHost $this_Prefetch;
    public final CoroutineScopeRef $modifier;
    public final LayoutProvider $this_ReusableContent;
    public final MutableState $state;

    public PrefetchAction(PrefetchHost prefetchHost, CoroutineScopeRef coroutineScopeRef, LayoutProvider layoutProvider, MutableState mutableState) {
        this.$this_Prefetch = prefetchHost;
        this.$modifier = coroutineScopeRef;
        this.$this_ReusableContent = layoutProvider;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        PrefetchScheduler prefetchScheduler;
        ScopeContext scopeContext = (ScopeContext) scopeArg;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Remembered values are read in the same order on every composition, and each
        // rememberedValue call takes the next slot. Adding, removing or reordering reads here
        // would pair values with the wrong slots.
        Object rememberedValue = composer.rememberedValue();
        Object empty = Composer.Companion.Empty;
        if (rememberedValue == empty) {
            // Built once and kept across recompositions. A later change to $state is seen through
            // StateResetAction, not by rebuilding the pager.
            rememberedValue = new PagerState(scopeContext, new StateResetAction(this.$state, 0));
            composer.updateRememberedValue(rememberedValue);
        }
        final PagerState pagerState = (PagerState) rememberedValue;
        Object rememberedValue2 = composer.rememberedValue();
        if (rememberedValue2 == empty) {
            rememberedValue2 = new PrefetchState(new PagerStateSource(pagerState));
            composer.updateRememberedValue(rememberedValue2);
        }
        final PrefetchState prefetchState = (PrefetchState) rememberedValue2;
        final PrefetchHost prefetchHost = this.$this_Prefetch;
        if (prefetchHost != null) {
            composer.startGroup(1743490539);
            // The scheduler is chosen in this order: the host's own, then the shared
            // FallbackSchedulers.defaultScheduler, then one cached on the View.
            PrefetchScheduler scheduler = prefetchHost.scheduler;
            if (scheduler == null) {
                composer.startGroup(887527095);
                PrefetchScheduler defaultScheduler = FallbackSchedulers.defaultScheduler;
                if (defaultScheduler != null) {
                    composer.startGroup(1345554384);
                    composer.endGroup();
                    prefetchScheduler = defaultScheduler;
                } else {
                    // Share one scheduler per view by caching it in the view's tag
                    composer.startGroup(1345603457);
                    View view = (View) composer.consume(AndroidCompositionLocals_androidKt.LocalView);
                    boolean changedInstance = composer.changedInstance(view);
                    Object rememberedValue3 = composer.rememberedValue();
                    // Looked up again only when the composition's View instance changes; otherwise
                    // the remembered scheduler is reused.
                    if (changedInstance || rememberedValue3 == empty) {
                        Object tag = view.getTag(com.selnetia.smartifyiptvplayer.R.id.compose_prefetch_scheduler);
                        // A tag of any other type is treated as missing and gets overwritten with
                        // a new scheduler.
                        PrefetchScheduler prefetchScheduler2 = tag instanceof PrefetchScheduler ? (PrefetchScheduler) tag : null;
                        if (prefetchScheduler2 == null) {
                            prefetchScheduler2 = new ViewPrefetchScheduler(view);
                            view.setTag(com.selnetia.smartifyiptvplayer.R.id.compose_prefetch_scheduler, prefetchScheduler2);
                        }
                        rememberedValue3 = prefetchScheduler2;
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    prefetchScheduler = (PrefetchScheduler) rememberedValue3;
                    composer.endGroup();
                }
            } else {
                composer.startGroup(887526010);
                prefetchScheduler = scheduler;
            }
            composer.endGroup();
            // The effect restarts whenever any of these four keys changes, which re-creates the
            // host's active request.
            Object[] keys = {prefetchHost, pagerState, prefetchState, prefetchScheduler};
            // The non-short-circuit | makes every changed call run, so each one records its
            // current value for the next comparison.
            boolean changedInstance2 = composer.changedInstance(prefetchHost) | composer.changed(pagerState) | composer.changed(prefetchState) | composer.changed(prefetchScheduler);
            Object rememberedValue4 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue4 == empty) {
                rememberedValue4 = new DisposableEffectAction(prefetchHost, pagerState, prefetchState, prefetchScheduler);
                composer.updateRememberedValue(rememberedValue4);
            }
            EffectHelper.effectWithKeys(keys, (Function1) rememberedValue4, composer);
        } else {
            // Empty group so both branches open and close exactly one group at this point.
            composer.startGroup(1737291469);
        }
        composer.endGroup();
        int defaultFlags = PrefetchConstants.DEFAULT_FLAGS;
        CoroutineScopeRef coroutineScopeRef = this.$modifier;
        if (prefetchHost != null) {
            CoroutineScopeRef then = coroutineScopeRef.then(new PrefetchHostModifier(prefetchHost));
            // If then returns null, the original modifier is kept.
            coroutineScopeRef = then == null ? coroutineScopeRef : then;
        }
        // The measure lambda is rebuilt only when the pager state or the layout provider instance
        // changes.
        boolean changed = composer.changedInstance(pagerState);
        LayoutProvider layoutProvider = this.$this_ReusableContent;
        changed = changed | composer.changedInstance(layoutProvider);
        Object rememberedValue5 = composer.rememberedValue();
        if (changed || rememberedValue5 == empty) {
            rememberedValue5 = new MeasureAction(pagerState, layoutProvider);
            composer.updateRememberedValue(rememberedValue5);
        }
        PrefetchLayout.render(prefetchState, coroutineScopeRef, (Function2) rememberedValue5, composer, 8);
        return Unit.INSTANCE;
    }
}
