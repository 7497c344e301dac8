/*
 * Wraps the teardown of one Subscription entry as a single-argument callback. The entry's
 * cancellable handle is released first, then the subscription's job is finished with Unit.
 */
package app.compose.ui;

import kotlin.Unit;

import coroutines.ActiveJob;

import drawing.DrawScope;
import drawing.Registration;

import kotlin.jvm.functions.Function1;

/**
 * Disposal callback. It cancels the entry's handle and completes the subscription's job, nulling
 * both, so a repeated call does nothing.
 */
public final class DisposeAction implements Function1<Object, kotlin.Unit> {
    public final Subscription.Entry $this_apply;
    public final Subscription this$0;

    public DisposeAction(Subscription.Entry entry, Subscription subscription) {
        this.$this_apply = entry;
        this.this$0 = subscription;
    }

    @Override
    public final kotlin.Unit invoke(Object arg) {
        DrawScope drawScope = (DrawScope) arg;
        Subscription.Entry entry = this.$this_apply;
        Registration.CancellableHandle cancellableHandle = entry.handle;
        if (cancellableHandle != null) {
            cancellableHandle.cancel();
        }
        // The field is cleared unconditionally, so after this call the entry holds no handle
        // whether or not one was set.
        entry.handle = null;
        Subscription subscription = this.this$0;
        // The job is read from the Subscription, not from the entry, so this step changes state
        // held outside the entry.
        ActiveJob activeJob = subscription.job;
        if (activeJob != null) {
            activeJob.complete(Unit.INSTANCE);
        }
        subscription.job = null;
        return Unit.INSTANCE;
    }
}
