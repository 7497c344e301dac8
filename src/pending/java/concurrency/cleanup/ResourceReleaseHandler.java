/*
 * Calls release on its ManagedResource each time it is invoked. The cause, value and context
 * arguments are cast but never read, so the release happens whatever they hold.
 */
package concurrency.cleanup;

import functions.ContentLambda;

import kotlin.Unit;

import vd.g_2;

public final class ResourceReleaseHandler implements ContentLambda {
    public final ManagedResource resource;

    public ResourceReleaseHandler(ManagedResource resource) {
        this.resource = resource;
    }

    @Override
    public final Object a(Object causeArg, Object valueArg, Object contextArg) {
        Throwable cause = (Throwable) causeArg;
        s_2 value = (s_2) valueArg;
        g_2 context = (g_2) contextArg;
        this.resource.release();
        return Unit.INSTANCE;
    }
}
