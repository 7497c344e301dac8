/*
 * When called, sets the owner's field handled by CancellationOwner.updater to null and then calls
 * complete(null) on the owner. The three arguments are only cast, so the reset happens whatever
 * they hold.
 */
package concurrency.cleanup;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import functions.ContentLambda;

import kotlin.Unit;

import vd.g_2;

public final class CancellationOwnerHandler implements ContentLambda {
    public final CancellationOwner owner;

    public CancellationOwnerHandler(CancellationOwner owner, CancellationOwner.Handle handle) {
        this.owner = owner;
    }

    @Override
    public final Object a(Object causeArg, Object valueArg, Object contextArg) {
        Throwable cause = (Throwable) causeArg;
        s_2 value = (s_2) valueArg;
        g_2 context = (g_2) contextArg;
        AtomicReferenceFieldUpdater updater = CancellationOwner.updater;
        CancellationOwner owner = this.owner;
        // Clearing the field first means it already reads null by the time complete runs.
        updater.set(owner, null);
        owner.complete(null);
        return Unit.INSTANCE;
    }
}
